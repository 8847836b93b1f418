/*
 * Vehicle owner data: CPF and CNPJ getters, TAF, registration number, name, IE, an Integer owner
 * type and the UF as a plain String.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfProprietarioVeiculoOS {

  String getCPF();
  
  String getCNPJ();

  String getTAF();

  String getNroRegEstadual();

  String getNome();

  String getIE();

  Integer getTpProp();

  String getUF();
  
}
