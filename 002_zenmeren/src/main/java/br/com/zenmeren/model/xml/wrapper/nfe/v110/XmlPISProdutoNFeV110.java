/*
 * Reads one item's PIS tax data from a JAXB-style TNFe tree into plain fields, converting the
 * decimal strings to Double once, at construction. The PIS group takes precedence: when it is
 * present, PISST is ignored even if also non-null. Fields not present in the chosen variant stay
 * null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPISProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlPISProdutoNFeV110 implements IXmlPISProdutoNFe {
    /**
     * Source groups kept only for init(). The setters below change the cached fields and never
     * write back to these objects.
     */
    private TNFe.InfNFe.Det.Imposto.PIS pis;
    private TNFe.InfNFe.Det.Imposto.PISST pisSt;

    private String cst;
    private Double vBC;
    private Double aliquota;
    private Double vPis;
    private Double vAliqProd;
    private Double qBCProd;

    public XmlPISProdutoNFeV110(TNFe.InfNFe.Det.Imposto.PIS pis, TNFe.InfNFe.Det.Imposto.PISST pisSt) {
        this.pis = pis;
        this.pisSt = pisSt;
        this.init();
    }

    /**
     * Within PIS, the first non-null variant wins, checked in this order: Aliq, Qtde, NT, Outr.
     * For example, a PISAliq group with vBC "100.00", pPIS "1.65" and vPIS "1.65" gives vBC 100.0,
     * aliquota 1.65 and vPis 1.65. The quantity fields stay null in that case.
     */
    private void init() {
        if (this.pis != null) {
            TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliq = this.pis.getPISAliq();
            TNFe.InfNFe.Det.Imposto.PIS.PISQtde pisQtde = this.pis.getPISQtde();
            TNFe.InfNFe.Det.Imposto.PIS.PISNT pisNt = this.pis.getPISNT();
            TNFe.InfNFe.Det.Imposto.PIS.PISOutr pisOutr = this.pis.getPISOutr();

            if (pisAliq != null) {
                this.cst = pisAliq.getCST().toString();
                this.vBC = Double.parseDouble(pisAliq.getVBC());
                // Double.parseDouble throws NullPointerException on a missing element and
                // NumberFormatException on malformed text. Either one aborts construction.
                this.aliquota = Double.parseDouble(pisAliq.getPPIS());
                this.vPis = Double.parseDouble(pisAliq.getVPIS());
            } else if (pisQtde != null) {
                this.cst = pisQtde.getCST().toString();
                this.qBCProd = Double.parseDouble(pisQtde.getQBCProd());
                this.vAliqProd = Double.parseDouble(pisQtde.getVAliqProd());
                this.vPis = Double.parseDouble(pisQtde.getVPIS());
            } else if (pisNt != null) {
                // The non-taxed variant carries only the CST, so every numeric field stays null.
                this.cst = pisNt.getCST().toString();
            } else if (pisOutr != null) {
                this.cst = pisOutr.getCST().toString();

                // A present vBC selects the percentage form. Otherwise the quantity form is
                // assumed, and its elements must then be present.
                if (pisOutr.getVBC() != null) {
                    this.vBC = Double.parseDouble(pisOutr.getVBC());
                    this.aliquota = Double.parseDouble(pisOutr.getPPIS());
                } else {
                    this.qBCProd = Double.parseDouble(pisOutr.getQBCProd());
                    this.vAliqProd = Double.parseDouble(pisOutr.getVAliqProd());
                }

                this.vPis = Double.parseDouble(pisOutr.getVPIS());
            }
        } else if (this.pisSt != null) {

            // PISST has no CST element, so cst stays null on this path. The base-versus-quantity
            // choice follows the same rule as PISOutr.
            if (this.pisSt.getVBC() != null) {
                this.aliquota = Double.parseDouble(this.pisSt.getPPIS());
                this.vBC = Double.parseDouble(this.pisSt.getVBC());
            } else {
                this.qBCProd = Double.parseDouble(this.pisSt.getQBCProd());
                this.vAliqProd = Double.parseDouble(this.pisSt.getVAliqProd());
            }

            this.vPis = Double.parseDouble(this.pisSt.getVPIS());
        }
    }

    public String getCST() {
        return this.cst;
    }

    public void setCST(String pisCst) {
        this.cst = pisCst;
    }

    public Double getVBC() {
        return this.vBC;
    }

    public void setVBC(Double pisVBc) {
        this.vBC = pisVBc;
    }

    /**
     * Returns the rate parsed from pPIS, which is stored under the name aliquota.
     */
    public Double getPPIS() {
        return this.aliquota;
    }

    public void setPPIS(Double pisPPis) {
        this.aliquota = pisPPis;
    }

    public Double getVPIS() {
        return this.vPis;
    }

    public void setVPIS(Double pisVPis) {
        this.vPis = pisVPis;
    }

    public Double getQBCProd() {
        return this.qBCProd;
    }

    public void setQBCProd(Double pisQBCProd) {
        this.qBCProd = pisQBCProd;
    }

    public Double getVAliqProd() {
        return this.vAliqProd;
    }

    public void setVAliqProd(Double pisVAliqProd) {
        this.vAliqProd = pisVAliqProd;
    }
}
