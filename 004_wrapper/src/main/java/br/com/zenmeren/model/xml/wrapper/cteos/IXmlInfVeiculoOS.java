/*
 * Vehicle data: renavam, plate, licensing UF as a String, and the owner group.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfVeiculoOS {

  String getRenavam();

  String getPlaca();

  String getUFLicenciamento();

  IXmlInfProprietarioVeiculoOS getProprietarioVeiculo();

}
