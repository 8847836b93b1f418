/*
 * Stores seven String values of the ISS calculation: ISS value, rate, unconditional and
 * conditional discounts, withheld ISS, calculation base and net NFS-e value. Setters store their
 * text unchanged, so no value here is computed from the others.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores;

public class Gn41 {

    private String valorIss;
    /**
     * The rate is text with no implied scale, so whether 5 percent arrives as "5.00" or "0.05"
     * depends on the caller, and nothing converts it.
     */
    private String aliquota;
    private String descontoIncondiconado;
    private String descontoCondicionado;
    private String valorIssRetido;
    private String baseCalculo;
    /**
     * This is not derived from baseCalculo, the discounts or the withholdings; it holds exactly
     * what was set, or null.
     */
    private String valorLiquidoNfse;

    public String getValorIss() {
        return this.valorIss;
    }

    public void setValorIss(final String valorIss) {
        this.valorIss = valorIss;
    }

    public String getAliquota() {
        return this.aliquota;
    }

    public void setAliquota(final String aliquota) {
        this.aliquota = aliquota;
    }

    public String getDescontoIncondiconado() {
        return this.descontoIncondiconado;
    }

    public void setDescontoIncondiconado(final String descontoIncondiconado) {
        this.descontoIncondiconado = descontoIncondiconado;
    }

    public String getDescontoCondicionado() {
        return this.descontoCondicionado;
    }

    public void setDescontoCondicionado(final String descontoCondicionado) {
        this.descontoCondicionado = descontoCondicionado;
    }

    public String getValorIssRetido() {
        return this.valorIssRetido;
    }

    public void setValorIssRetido(final String valorIssRetido) {
        this.valorIssRetido = valorIssRetido;
    }

    public String getBaseCalculo() {
        return this.baseCalculo;
    }

    public void setBaseCalculo(final String baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public String getValorLiquidoNfse() {
        return this.valorLiquidoNfse;
    }

    public void setValorLiquidoNfse(final String valorLiquidoNfse) {
        this.valorLiquidoNfse = valorLiquidoNfse;
    }

}
