/*
 * Holds four per-item amounts as Strings: INSS, deduction used, ISS and net item value. No parsing
 * or arithmetic happens here, so the decimal separator and scale are whatever the caller writes,
 * and the net value is never recomputed from the other three.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores;

public class Gn31A {

    private String valorInssItem;
    private String valorUtilizadoDeducaoItem;
    private String valorIssItem;
    private String valorLiquidoItem;

    public String getValorInssItem() {
        return this.valorInssItem;
    }

    public void setValorInssItem(final String valorInssItem) {
        this.valorInssItem = valorInssItem;
    }

    public String getValorUtilizadoDeducaoItem() {
        return this.valorUtilizadoDeducaoItem;
    }

    public void setValorUtilizadoDeducaoItem(final String valorUtilizadoDeducaoItem) {
        this.valorUtilizadoDeducaoItem = valorUtilizadoDeducaoItem;
    }

    public String getValorIssItem() {
        return this.valorIssItem;
    }

    public void setValorIssItem(final String valorIssItem) {
        this.valorIssItem = valorIssItem;
    }

    public String getValorLiquidoItem() {
        return this.valorLiquidoItem;
    }

    public void setValorLiquidoItem(final String valorLiquidoItem) {
        this.valorLiquidoItem = valorLiquidoItem;
    }

}
