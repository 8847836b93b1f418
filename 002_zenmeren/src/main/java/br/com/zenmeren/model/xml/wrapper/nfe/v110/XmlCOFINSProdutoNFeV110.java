/*
 * Reads the COFINS tax group of one NF-e product item from generated XML binding objects and
 * exposes its values as a string and Doubles. The constructor stores the regular COFINS element
 * and the substitution COFINSST element, then immediately calls init. init picks one populated
 * sub-group and parses its decimal text into fields. Getters return those parsed fields, and
 * setters overwrite them in memory only. Nothing is written back to the binding objects.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;

public class XmlCOFINSProdutoNFeV110 implements IXmlCOFINSProdutoNFe {

    /**
     * Regular COFINS element. When it is non-null, init reads only this element and ignores
     * cofinsSt entirely.
     */
    private br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS cofins;
    private br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt;
    private String cst;
    /**
     * Each numeric field stays null unless the group chosen in init carries it. For example, a
     * COFINSNT group sets only cst and leaves all five Doubles null.
     */
    private Double vBC;
    private Double aliquota;
    private Double vCofins;
    private Double vAliqProd;
    private Double qBCProd;


    public XmlCOFINSProdutoNFeV110(br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS cofins, br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt) {
        this.cofins = cofins;
        this.cofinsSt = cofinsSt;
        // init must run after both fields are assigned because it reads them. Any parse failure
        // propagates out of the constructor.
        init();
    }


    private void init() {

        if (cofins != null) {

            br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq = cofins.getCOFINSAliq();
            br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofinsQtde = cofins.getCOFINSQtde();
            br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsNt = cofins.getCOFINSNT();
            br.inf.portalfiscal.nfe.TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr = cofins.getCOFINSOutr();

            // The sub-groups are tested in a fixed order: Aliq, Qtde, NT, Outr. Only the first
            // non-null one is read, even if later ones are also present.
            if (cofinsAliq != null) {
                cst = cofinsAliq.getCST().toString();
                // parseDouble turns decimal text such as "100.00" into 100.0. Malformed text
                // throws NumberFormatException, and null text throws NullPointerException.
                vBC = Double.parseDouble(cofinsAliq.getVBC());
                aliquota = Double.parseDouble(cofinsAliq.getPCOFINS());
                vCofins = Double.parseDouble(cofinsAliq.getVCOFINS());
            } else if (cofinsQtde != null) {
                cst = cofinsQtde.getCST().toString();
                qBCProd = Double.parseDouble(cofinsQtde.getQBCProd());
                vAliqProd = Double.parseDouble(cofinsQtde.getVAliqProd());
                vCofins = Double.parseDouble(cofinsQtde.getVCOFINS());
            } else if (cofinsNt != null) {
                cst = cofinsNt.getCST().toString();
            } else if (cofinsOutr != null) {

                cst = cofinsOutr.getCST().toString();

                // A present VBC selects the percentage basis (vBC and aliquota). Otherwise the
                // quantity basis (qBCProd and vAliqProd) is read. vCOFINS is read in both cases.
                if (cofinsOutr.getVBC() != null) {
                    vBC = Double.parseDouble(cofinsOutr.getVBC());
                    aliquota = Double.parseDouble(cofinsOutr.getPCOFINS());
                } else {
                    qBCProd = Double.parseDouble(cofinsOutr.getQBCProd());
                    vAliqProd = Double.parseDouble(cofinsOutr.getVAliqProd());
                }

                vCofins = Double.parseDouble(cofinsOutr.getVCOFINS());
            }

        } else if (cofinsSt != null) {

            if (cofinsSt.getVBC() != null) {
                aliquota = Double.parseDouble(cofinsSt.getPCOFINS());
                vBC = Double.parseDouble(cofinsSt.getVBC());
            } else {
                qBCProd = Double.parseDouble(cofinsSt.getQBCProd());
                vAliqProd = Double.parseDouble(cofinsSt.getVAliqProd());
            }

            vCofins = Double.parseDouble(cofinsSt.getVCOFINS());
        }

    }


    public String getCST() {
        return cst;
    }

    /**
     * This and the setters below replace only the cached value. The underlying XML elements keep
     * their original content, so getXml-style output elsewhere is unaffected.
     */
    public void setCST(String cofinsCST) {
        cst = cofinsCST;
    }

    public Double getVBC() {
        return vBC;
    }

    public void setVBC(Double cofinsVBc) {
        vBC = cofinsVBc;
    }

    public Double getPCofins() {
        return aliquota;
    }

    public void setPCofins(Double cofinsPCofins) {
        aliquota = cofinsPCofins;
    }

    public Double getVCofins() {
        return vCofins;
    }

    public void setVCofins(Double cofinsVCofins) {
        vCofins = cofinsVCofins;
    }

    public Double getQBCProd() {
        return qBCProd;
    }

    public void setQBCProd(Double cofinsQBCProd) {
        qBCProd = cofinsQBCProd;
    }

    public Double getVAliqProd() {
        return vAliqProd;
    }

    public void setVAliqProd(Double cofinsVAliqProd) {
        vAliqProd = cofinsVAliqProd;
    }
}
