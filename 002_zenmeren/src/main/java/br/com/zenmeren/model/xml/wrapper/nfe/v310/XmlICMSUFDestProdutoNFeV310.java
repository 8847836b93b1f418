/*
 * View of the per-item ICMS interstate destination group of an NF-e 3.10 invoice. The constructor
 * passes the element to Args.notNull before storing it. Each getter then parses the matching
 * element into a Double on every call. Nothing is cached, so the values always follow the wrapped
 * JAXB object.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSUFDestProdutoNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

class XmlICMSUFDestProdutoNFeV310 implements IXmlICMSUFDestProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsUfDest;

    XmlICMSUFDestProdutoNFeV310(TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsUfDest) {
        Args.notNull(icmsUfDest, "ICMS UF Dest");
        this.icmsUfDest = icmsUfDest;
    }

    public Double getVBCUFDest() {
        return Double.valueOf(icmsUfDest.getVBCUFDest());
    }

    public void setVBCUFDest(Double vBCUFDest) {

    }

    public Double getPFCPUFDest() {
        return Double.valueOf(icmsUfDest.getPFCPUFDest());
    }

    public void setPFCPUFDest(Double pFCPUFDest) {

    }

    public Double getPICMSUFDest() {
        return Double.valueOf(icmsUfDest.getPICMSUFDest());
    }

    public void setPICMSUFDest(Double pICMSUFDest) {

    }

    /**
     * The interstate rate element is converted through its toString text before parsing; for
     * example, a value rendered as "12.00" yields 12.0.
     */
    public Double getPICMSInter() {
        return Double.valueOf(icmsUfDest.getPICMSInter().toString());
    }

    public void setPICMSInter(Double pICMSInter) {

    }

    public Double getPICMSInterPart() {
        return Double.valueOf(icmsUfDest.getPICMSInterPart());
    }

    public void setPICMSInterPart(Double pICMSInterPart) {

    }

    public Double getVFCPUFDest() {
        return Double.valueOf(icmsUfDest.getVFCPUFDest());
    }

    public void setVFCPUFDest(Double vFCPUFDest) {

    }

    public Double getVICMSUFDest() {
        return Double.valueOf(icmsUfDest.getVICMSUFDest());
    }

    public void setVICMSUFDest(Double vICMSUFDest) {

    }

    public Double getVICMSUFRemet() {
        return Double.valueOf(icmsUfDest.getVICMSUFRemet());
    }

    public void setVICMSUFRemet(Double vICMSUFRemet) {

    }
}
