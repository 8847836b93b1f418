/*
 * Copies the COFINS tax data of one NF-e 2.00 item into cached fields. The data comes from the
 * COFINS group, or from the COFINSST group when COFINS is null. init takes the first present
 * variant of COFINS, checked in the order COFINSAliq, COFINSQtde, COFINSNT, COFINSOutr, parses
 * that variant's decimal text with Double.parseDouble, and leaves fields it does not carry null.
 * Getters and setters then work only on the cached fields; setters never write back to the XML
 * beans.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde;

public class XmlCOFINSProdutoNFeV200 implements IXmlCOFINSProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.COFINS   cofins;

    private TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt;

    /**
     * CST is never set on the COFINSST path, and it stays null when both groups are null.
     */
    private String cst;
    private Double vBC;
    private Double aliquota;
    private Double vCofins;

    /**
     * init fills either this quantity pair or the vBC/aliquota value pair, never both.
     */
    private Double vAliqProd;
    private Double qBCProd;

    public XmlCOFINSProdutoNFeV200(TNFe.InfNFe.Det.Imposto.COFINS cofins,
            TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt) {
        this.cofins = cofins;
        this.cofinsSt = cofinsSt;
        init();
    }

    /**
     * Runs once, from the constructor. For example, vBC "100.00", pCOFINS "7.60" and vCOFINS
     * "7.60" give vBC 100.0, aliquota 7.6 and vCofins 7.6.
     */
    private void init() {
        if (cofins != null) {
            COFINSAliq cofinsAliq = cofins.getCOFINSAliq();
            COFINSQtde cofinsQtde = cofins.getCOFINSQtde();
            COFINSNT cofinsNt = cofins.getCOFINSNT();
            COFINSOutr cofinsOutr = cofins.getCOFINSOutr();

            if (cofinsAliq != null) {
                cst = cofinsAliq.getCST().toString();

                vBC = Double.parseDouble(cofinsAliq.getVBC());
                aliquota = Double.parseDouble(cofinsAliq.getPCOFINS());
                vCofins = Double.parseDouble(cofinsAliq.getVCOFINS());

            } else if (cofinsQtde != null) {
                cst = cofinsQtde.getCST().toString();

                qBCProd = Double.parseDouble(cofinsQtde.getQBCProd());
                vAliqProd = Double.parseDouble(cofinsQtde.getVAliqProd());

                vCofins = Double.parseDouble(cofinsQtde.getVCOFINS());

            } else if (cofinsNt != null) {
                // For COFINSNT only the CST is read, so every amount stays null.
                cst = cofinsNt.getCST().toString();

            } else if (cofinsOutr != null) {
                cst = cofinsOutr.getCST().toString();

                // COFINSOutr holds either a base and rate or a quantity and unit rate, and the
                // presence of vBC selects which. In the quantity form, a missing qBCProd or
                // vAliqProd makes parseDouble throw a NullPointerException.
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

            // Uses the same base-or-quantity choice as COFINSOutr, again decided by vBC; vCofins
            // is read in both forms.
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

    @Override
    public String getCST() {
        return cst;
    }

    @Override
    public void setCST(String cofinsCST) {
        this.cst = cofinsCST;
    }

    @Override
    public Double getVBC() {
        return vBC;
    }

    @Override
    public void setVBC(Double cofinsVBc) {
        this.vBC = cofinsVBc;
    }

    @Override
    public Double getPCofins() {
        return aliquota;
    }

    @Override
    public void setPCofins(Double cofinsPCofins) {
        this.aliquota = cofinsPCofins;
    }

    @Override
    public Double getVCofins() {
        return vCofins;
    }

    @Override
    public void setVCofins(Double cofinsVCofins) {
        this.vCofins = cofinsVCofins;
    }

    @Override
    public Double getQBCProd() {
        return qBCProd;
    }

    @Override
    public void setQBCProd(Double cofinsQBCProd) {
        this.qBCProd = cofinsQBCProd;
    }

    @Override
    public Double getVAliqProd() {
        return vAliqProd;
    }

    @Override
    public void setVAliqProd(Double cofinsVAliqProd) {
        this.vAliqProd = cofinsVAliqProd;
    }

}
