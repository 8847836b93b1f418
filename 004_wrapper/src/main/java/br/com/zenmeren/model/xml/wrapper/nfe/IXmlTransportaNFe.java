/*
 * Six String getter and setter pairs, reached through IXmlTranspNFe.getTransporta; getCpfCnpj
 * carries either document in one String, so callers must distinguish them.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlTransportaNFe {

    String getRazaoSocial();

    void setRazaoSocial(String razaoSocial);

    String getCpfCnpj();

    void setCpfCnpj(String cpfCnpj);

    String getIe();

    void setIe(String ie);

    String getEndereco();

    void setEndereco(String endereco);

    String getMunicipio();

    void setMunicipio(String municipio);

    String getUf();

    void setUf(String uf);
}
