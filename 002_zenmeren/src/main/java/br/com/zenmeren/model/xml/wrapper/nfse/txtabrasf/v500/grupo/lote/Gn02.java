/*
 * Holds six independent String values with plain accessors and no validation. Dates and amounts
 * are stored as text, so no date order is enforced and no total is computed here.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.lote;

public class Gn02 {

    /**
     * Text keeps any leading zeros in the code.
     */
    private String codigoCidade;
    private String razaoSocialRemetente;
    /**
     * dtInicio and dtFim are separate strings; the class does not require dtInicio to be before
     * dtFim, or either to be present.
     */
    private String dtInicio;
    private String dtFim;
    /**
     * Totals are text, so both "1000,00" and "1000.00" are accepted, and no summing from other
     * data happens here.
     */
    private String valorTotalServicos;
    /**
     * Not subtracted from valorTotalServicos; the two are stored independently.
     */
    private String valorTotalDeducoes;

    public String getCodigoCidade() {
        return this.codigoCidade;
    }

    public void setCodigoCidade(final String codigoCidade) {
        this.codigoCidade = codigoCidade;
    }

    public String getRazaoSocialRemetente() {
        return this.razaoSocialRemetente;
    }

    public void setRazaoSocialRemetente(final String razaoSocialRemetente) {
        this.razaoSocialRemetente = razaoSocialRemetente;
    }

    public String getDtInicio() {
        return this.dtInicio;
    }

    public void setDtInicio(final String dtInicio) {
        this.dtInicio = dtInicio;
    }

    public String getDtFim() {
        return this.dtFim;
    }

    public void setDtFim(final String dtFim) {
        this.dtFim = dtFim;
    }

    public String getValorTotalServicos() {
        return this.valorTotalServicos;
    }

    public void setValorTotalServicos(final String valorTotalServicos) {
        this.valorTotalServicos = valorTotalServicos;
    }

    public String getValorTotalDeducoes() {
        return this.valorTotalDeducoes;
    }

    public void setValorTotalDeducoes(final String valorTotalDeducoes) {
        this.valorTotalDeducoes = valorTotalDeducoes;
    }

}
