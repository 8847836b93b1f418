/*
 * Holds three independent String values read and written through plain accessors, each null until
 * its setter runs and never validated.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.intermediario;

public class Gn74 {

    /**
     * A single field for either kind of document number: neither length nor check digits are
     * verified, and formatting characters such as dots are stored as given.
     */
    private String cpfCnpjIntermediario;
    private String inscricaoIntermediario;
    private String razaoSocialIntermediario;

    public String getCpfCnpjIntermediario() {
        return this.cpfCnpjIntermediario;
    }

    public void setCpfCnpjIntermediario(final String cpfCnpjIntermediario) {
        this.cpfCnpjIntermediario = cpfCnpjIntermediario;
    }

    public String getInscricaoIntermediario() {
        return this.inscricaoIntermediario;
    }

    public void setInscricaoIntermediario(final String inscricaoIntermediario) {
        this.inscricaoIntermediario = inscricaoIntermediario;
    }

    public String getRazaoSocialIntermediario() {
        return this.razaoSocialIntermediario;
    }

    public void setRazaoSocialIntermediario(final String razaoSocialIntermediario) {
        this.razaoSocialIntermediario = razaoSocialIntermediario;
    }

}
