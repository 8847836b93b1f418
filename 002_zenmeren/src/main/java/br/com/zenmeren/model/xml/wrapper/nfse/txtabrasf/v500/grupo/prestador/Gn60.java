/*
 * Holds five independent String values with plain getters and setters. None is checked for format
 * or presence, and no field is derived from another.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador;

public class Gn60 {

    /**
     * Either document type fits in this one field; length, check digits and punctuation are not
     * verified.
     */
    private String cpfCnpjPrestador;
    /**
     * Text keeps any leading zeros; no registry check is made.
     */
    private String inscricaoMunicipalPrestador;
    private String razaoSocialPrestador;
    /**
     * Independent of razaoSocialPrestador: it is not defaulted from it when left null.
     */
    private String nomeFantasiaPrestador;
    /**
     * May stay null; nothing here requires it.
     */
    private String inscricaoEstadualPrestador;

    public String getCpfCnpjPrestador() {
        return this.cpfCnpjPrestador;
    }

    public void setCpfCnpjPrestador(final String cpfCnpjPrestador) {
        this.cpfCnpjPrestador = cpfCnpjPrestador;
    }

    public String getInscricaoMunicipalPrestador() {
        return this.inscricaoMunicipalPrestador;
    }

    public void setInscricaoMunicipalPrestador(final String inscricaoMunicipalPrestador) {
        this.inscricaoMunicipalPrestador = inscricaoMunicipalPrestador;
    }

    public String getRazaoSocialPrestador() {
        return this.razaoSocialPrestador;
    }

    public void setRazaoSocialPrestador(final String razaoSocialPrestador) {
        this.razaoSocialPrestador = razaoSocialPrestador;
    }

    public String getNomeFantasiaPrestador() {
        return this.nomeFantasiaPrestador;
    }

    public void setNomeFantasiaPrestador(final String nomeFantasiaPrestador) {
        this.nomeFantasiaPrestador = nomeFantasiaPrestador;
    }

    public String getInscricaoEstadualPrestador() {
        return this.inscricaoEstadualPrestador;
    }

    public void setInscricaoEstadualPrestador(final String inscricaoEstadualPrestador) {
        this.inscricaoEstadualPrestador = inscricaoEstadualPrestador;
    }

}
