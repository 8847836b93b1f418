/*
 * Groups the seven String values that identify the tomador: CPF or CNPJ, municipal and state
 * registrations, corporate and trade names, foreign document and tomador type. Fields start null,
 * setters store their argument as given, and the class applies no rule that ties one field to
 * another.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador;

public class Gn70 {

    /**
     * This one field takes either a CPF or a CNPJ. Nothing here tells which it is or checks its
     * digits, so a caller must tell them apart, for example 11 digits against 14 once any mask is
     * removed.
     */
    private String cpfCnpjTomador;
    private String inscricaoMunicipalTomador;
    private String razaoSocialTomador;
    private String nomeFantasiaTomador;
    private String inscricaoEstadualTomador;
    /**
     * This is kept apart from cpfCnpjTomador, and the class does not stop both from being filled
     * at once.
     */
    private String docTomadorEstrangeiro;
    private String tipoTomador;

    public String getCpfCnpjTomador() {
        return this.cpfCnpjTomador;
    }

    public void setCpfCnpjTomador(final String cpfCnpjTomador) {
        this.cpfCnpjTomador = cpfCnpjTomador;
    }

    public String getInscricaoMunicipalTomador() {
        return this.inscricaoMunicipalTomador;
    }

    public void setInscricaoMunicipalTomador(final String inscricaoMunicipalTomador) {
        this.inscricaoMunicipalTomador = inscricaoMunicipalTomador;
    }

    public String getRazaoSocialTomador() {
        return this.razaoSocialTomador;
    }

    public void setRazaoSocialTomador(final String razaoSocialTomador) {
        this.razaoSocialTomador = razaoSocialTomador;
    }

    public String getNomeFantasiaTomador() {
        return this.nomeFantasiaTomador;
    }

    public void setNomeFantasiaTomador(final String nomeFantasiaTomador) {
        this.nomeFantasiaTomador = nomeFantasiaTomador;
    }

    public String getInscricaoEstadualTomador() {
        return this.inscricaoEstadualTomador;
    }

    public void setInscricaoEstadualTomador(final String inscricaoEstadualTomador) {
        this.inscricaoEstadualTomador = inscricaoEstadualTomador;
    }

    public String getDocTomadorEstrangeiro() {
        return this.docTomadorEstrangeiro;
    }

    public void setDocTomadorEstrangeiro(final String docTomadorEstrangeiro) {
        this.docTomadorEstrangeiro = docTomadorEstrangeiro;
    }

    public String getTipoTomador() {
        return this.tipoTomador;
    }

    public void setTipoTomador(final String tipoTomador) {
        this.tipoTomador = tipoTomador;
    }

}
