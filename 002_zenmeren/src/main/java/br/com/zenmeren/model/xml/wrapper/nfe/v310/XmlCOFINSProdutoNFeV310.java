/*
 * Flattens the COFINS tax data of one NF-e 3.10 product item into plain fields: CST, base value,
 * rate, tax value, quantity base and amount per unit. The constructor stores the two XmlBeans
 * groups, and init reads whichever variant is present exactly once. After that, getters only
 * return the cached fields, and setters overwrite them without touching the source XML objects.
 * Fields that a variant does not carry stay null, so callers must expect null in vBC, aliquota,
 * qBCProd or vAliqProd depending on which variant was read.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINS;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.COFINSST;

class XmlCOFINSProdutoNFeV310 implements IXmlCOFINSProdutoNFe {

    private COFINS cofins;
    private COFINSST cofinsSt;
    private String cst;
    private Double vBC;
    private Double aliquota;
    private Double vCofins;
    private Double vAliqProd;
    private Double qBCProd;

    XmlCOFINSProdutoNFeV310(COFINS cofins, COFINSST cofinsSt) {
        this.cofins = cofins;
        this.cofinsSt = cofinsSt;
        init();
    }

    /**
     * The regular COFINS group wins over COFINSST. Inside COFINS the variants are tried in the
     * order Aliq, Qtde, NT, Outr, and only the first non-null one is read. For example, an item
     * with only COFINSQtde sets cst, qBCProd, vAliqProd and vCofins, and leaves vBC and aliquota
     * null.
     */
    private void init() {
        if (cofins != null) {
            COFINSAliq cofinsAliq = cofins.getCOFINSAliq();
            COFINSQtde cofinsQtde = cofins.getCOFINSQtde();
            COFINSNT cofinsNt = cofins.getCOFINSNT();
            COFINSOutr cofinsOutr = cofins.getCOFINSOutr();

            if (cofinsAliq != null) {
                this.cst = cofinsAliq.getCST().toString();
                // Amounts arrive as decimal strings and are parsed into Double, so "100.00"
                // becomes 100.0.
                this.vBC = Double.parseDouble(cofinsAliq.getVBC());
                this.aliquota = Double.parseDouble(cofinsAliq.getPCOFINS());
                this.vCofins = Double.parseDouble(cofinsAliq.getVCOFINS());
            } else if (cofinsQtde != null){
                this.cst = cofinsQtde.getCST().toString();
                this.qBCProd = Double.parseDouble(cofinsQtde.getQBCProd());
                this.vAliqProd = Double.parseDouble(cofinsQtde.getVAliqProd());
                this.vCofins = Double.parseDouble(cofinsQtde.getVCOFINS());
            } else if (cofinsNt != null){
                // The non-taxed variant carries only the CST, so every numeric field stays null.
                this.cst = cofinsNt.getCST().toString();
            } else if (cofinsOutr != null) {
                this.cst = cofinsOutr.getCST().toString();
                // Outr holds either a percentage base (vBC with pCOFINS) or a quantity base
                // (qBCProd with vAliqProd). The presence of vBC selects the percentage form, and
                // vCofins is read in both cases.
                if(cofinsOutr.getVBC() != null){
                    this.vBC = Double.parseDouble(cofinsOutr.getVBC());
                    this.aliquota = Double.parseDouble(cofinsOutr.getPCOFINS());
                }
                else{
                    this.qBCProd = Double.parseDouble(cofinsOutr.getQBCProd());
                    this.vAliqProd = Double.parseDouble(cofinsOutr.getVAliqProd());
                }
                this.vCofins = Double.parseDouble(cofinsOutr.getVCOFINS());
            }
        } else if (cofinsSt != null) {
            // No CST is read from the ST group, so cst stays null when only ST data is present.
            // The same vBC test picks the percentage or the quantity form.
            if(cofinsSt.getVBC() != null){
                this.aliquota = Double.parseDouble(cofinsSt.getPCOFINS());
                this.vBC = Double.parseDouble(cofinsSt.getVBC());
            }
            else{
                this.qBCProd = Double.parseDouble(cofinsSt.getQBCProd());
                this.vAliqProd = Double.parseDouble(cofinsSt.getVAliqProd());
            }
            this.vCofins = Double.parseDouble(cofinsSt.getVCOFINS());
        }
    }

    public String getCST() {
        return cst;
    }

    public void setCST(String cofinsCST) {
        this.cst = cofinsCST;
    }

    public Double getVBC() {
        return vBC;
    }

    public void setVBC(Double cofinsVBc) {
        this.vBC = cofinsVBc;
    }

    public Double getPCofins() {
        return aliquota;
    }

    public void setPCofins(Double cofinsPCofins) {
        this.aliquota = cofinsPCofins;
    }

    public Double getVCofins() {
        return vCofins;
    }

    public void setVCofins(Double cofinsVCofins) {
        this.vCofins = cofinsVCofins;
    }

    public Double getQBCProd() {
        return qBCProd;
    }

    public void setQBCProd(Double cofinsQBCProd) {
        this.qBCProd = cofinsQBCProd;
    }

    public Double getVAliqProd() {
        return vAliqProd;
    }

    public void setVAliqProd(Double cofinsVAliqProd) {
        this.vAliqProd = cofinsVAliqProd;
    }
}
