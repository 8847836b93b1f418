/*
 * Keeps the five tax rates, PIS, COFINS, INSS, IR and CSLL, each as a String. Fields start null,
 * and setters store their argument unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores;

public class Gn42 {

    /**
     * These rates are not linked to the matching amounts in Gn40. Nothing multiplies a rate by a
     * base, so the two classes can disagree.
     */
    private String aliquotaPis;
    private String aliquotaCofins;
    private String aliquotaInss;
    private String aliquotaIr;
    private String aliquotaCsll;

    public String getAliquotaPis() {
        return this.aliquotaPis;
    }

    public void setAliquotaPis(final String aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public String getAliquotaCofins() {
        return this.aliquotaCofins;
    }

    public void setAliquotaCofins(final String aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public String getAliquotaInss() {
        return this.aliquotaInss;
    }

    public void setAliquotaInss(final String aliquotaInss) {
        this.aliquotaInss = aliquotaInss;
    }

    public String getAliquotaIr() {
        return this.aliquotaIr;
    }

    public void setAliquotaIr(final String aliquotaIr) {
        this.aliquotaIr = aliquotaIr;
    }

    public String getAliquotaCsll() {
        return this.aliquotaCsll;
    }

    public void setAliquotaCsll(final String aliquotaCsll) {
        this.aliquotaCsll = aliquotaCsll;
    }

}
