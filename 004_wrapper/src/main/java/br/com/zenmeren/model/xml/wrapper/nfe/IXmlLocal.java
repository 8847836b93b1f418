/*
 * Read-only view with eight String getters for identification and address fields, and no setters,
 * unlike most sibling interfaces.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlLocal {

    String getCpf();

    String getCnpj();

    String getBairro();

    String getMunicipio();

    String getLogradouro();

    String getUf();

    String getCodigoMunicipio();

    String getNumero();
}
