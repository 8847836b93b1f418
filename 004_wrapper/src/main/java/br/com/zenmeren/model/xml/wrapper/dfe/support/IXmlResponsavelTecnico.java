/*
 * Mutable technical-responsible data: CNPJ, name, email, phone, and an optional security code id
 * and hash.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.util.UCpfCnpj;

import java.util.Optional;

public interface IXmlResponsavelTecnico {
    UCpfCnpj getCnpjResponsavelTecnico();
    void setCnpjResponsavelTecnico(UCpfCnpj cnpj);
    String getNomeResponsavelTecnico();
    void setNomeResponsavelTecnico(String nome);
    String getEmailResponsavelTecnico();
    void setEmailResponsavelTecnico(String email);
    String getFoneResponsavelTecnico();
    void setFoneResponsavelTecnico(String fone);
    /**
     * The code id and hash are read as Optional, while their setters take plain values.
     */
    Optional<Short> getIdCodigoSegurancaResponsavelTecnico();
    void setIdCodigoSegurancaResponsavelTecnico(Short idCodigoSeguranca);
    Optional<String> getHashCodigoSegurancaResponsavelTecnico();
    void setHashCodigoSegurancaResponsavelTecnico(String hashCodigoSeguranca);
}
