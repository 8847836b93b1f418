/*
 * Carries eight monetary values as Strings: services value, deductions, PIS, COFINS, INSS, IR,
 * CSLL and other withholdings. Fields start null, and setters store their text unchanged, so
 * formatting such as decimal separator or scale is set by the caller.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores;

public class Gn40 {

    /**
     * No relation with the other fields is enforced. For example, deductions larger than the
     * services value are stored without complaint, because nothing here parses the text.
     */
    private String valorServicos;
    private String valorDeducoes;
    private String valorPis;
    private String valorCofins;
    private String valorInss;
    private String valorIr;
    private String valorCsll;
    /**
     * Like every field here, this stays null until set, and null is never turned into zero, so
     * readers must handle absent values themselves.
     */
    private String outrasRetencoes;

    public String getValorServicos() {
        return this.valorServicos;
    }

    public void setValorServicos(final String valorServicos) {
        this.valorServicos = valorServicos;
    }

    public String getValorDeducoes() {
        return this.valorDeducoes;
    }

    public void setValorDeducoes(final String valorDeducoes) {
        this.valorDeducoes = valorDeducoes;
    }

    public String getValorPis() {
        return this.valorPis;
    }

    public void setValorPis(final String valorPis) {
        this.valorPis = valorPis;
    }

    public String getValorCofins() {
        return this.valorCofins;
    }

    public void setValorCofins(final String valorCofins) {
        this.valorCofins = valorCofins;
    }

    public String getValorInss() {
        return this.valorInss;
    }

    public void setValorInss(final String valorInss) {
        this.valorInss = valorInss;
    }

    public String getValorIr() {
        return this.valorIr;
    }

    public void setValorIr(final String valorIr) {
        this.valorIr = valorIr;
    }

    public String getValorCsll() {
        return this.valorCsll;
    }

    public void setValorCsll(final String valorCsll) {
        this.valorCsll = valorCsll;
    }

    public String getOutrasRetencoes() {
        return this.outrasRetencoes;
    }

    public void setOutrasRetencoes(final String outrasRetencoes) {
        this.outrasRetencoes = outrasRetencoes;
    }

}
