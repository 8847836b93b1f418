/*
 * Mutable address with street, number, complement, district, municipality code and name, postal
 * code, state as String and as UF, phone and email.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.util.UF;

import java.util.Optional;

public interface IXmlEndereco {
    String getLogradouro();
    void setLogradouro(String logradouro);
    String getNumero();
    void setNumero(String numero);
    /**
     * Complement, phone and email are read as Optional but set as a plain String.
     */
    Optional<String> getComplemento();
    void setComplemento(String complemento);
    String getBairro();
    void setBairro(String bairro);
    Integer getCodigoMunicipio();
    void setCodigoMunicipio(Integer codigoMunicipio);
    String getNomeMunicipio();
    void setNomeMunicipio(String nomeMunicipio);
    String getCep();
    void setCep(String cep);
    String getUf();
    void setUf(String uf);
    /**
     * The UF-typed state has no setter in this interface; only setUf(String) is declared.
     */
    UF getUfType();
    Optional<String> getTelefone();
    void setTelefone(String telefone);
    Optional<String> getEmail();
    void setEmail(String email);
}
