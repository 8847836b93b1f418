/*
 * Flattens the COFINS data of one 4.00 product item into plain fields. The constructor stores the
 * regular COFINS element and the COFINS-ST element, then init picks one source and copies the CST
 * and the amounts, parsing their decimal strings into Double. Getters and most setters work on
 * these copies only; setIndSomaCofinsSt instead writes into the ST binding. Any field that the
 * chosen group does not carry stays null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang3.StringUtils;

class XmlCOFINSProdutoNFeV400 implements IXmlCOFINSProdutoNFe {

    /**
     * Either element may be null; when both are given, init reads only cofins, while the ST
     * element still drives the indicator getter and setter.
     */
    private TNFe.InfNFe.Det.Imposto.COFINS cofins;
    private TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt;

    /**
     * The ST branch of init never assigns cst, so it stays null when only cofinsSt is supplied.
     */
    private String cst;
    private Double vBC;
    private Double aliquota;
    private Double vCofins;
    private Double vAliqProd;
    private Double qBCProd;

    XmlCOFINSProdutoNFeV400(final TNFe.InfNFe.Det.Imposto.COFINS cofins, final TNFe.InfNFe.Det.Imposto.COFINSST cofinsSt) {
        this.cofins = cofins;
        this.cofinsSt = cofinsSt;
        init();
    }

    private void init() {

        // The regular group takes priority: cofinsSt is consulted only when cofins is null.
        if (cofins != null) {
            final TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliq = cofins.getCOFINSAliq();
            final TNFe.InfNFe.Det.Imposto.COFINS.COFINSQtde cofinsQtde = cofins.getCOFINSQtde();
            final TNFe.InfNFe.Det.Imposto.COFINS.COFINSNT cofinsNt = cofins.getCOFINSNT();
            final TNFe.InfNFe.Det.Imposto.COFINS.COFINSOutr cofinsOutr = cofins.getCOFINSOutr();

            // At most one of the four variants is read, tested in the order rate-based,
            // quantity-based, non-taxed, other; the first non-null one wins.
            if (cofinsAliq != null) {
                this.cst = cofinsAliq.getCST().toString();
                // Double.parseDouble throws on a null or malformed string, so a rate-based group
                // must carry all three values. Example: vBC "100.00", pCOFINS "7.6000" and vCOFINS
                // "7.60" give 100.0, 7.6 and 7.6.
                this.vBC = Double.parseDouble(cofinsAliq.getVBC());
                this.aliquota = Double.parseDouble(cofinsAliq.getPCOFINS());
                this.vCofins = Double.parseDouble(cofinsAliq.getVCOFINS());
            } else if (cofinsQtde != null) {
                this.cst = cofinsQtde.getCST().toString();
                // Quantity-based groups fill qBCProd and vAliqProd, so vBC and aliquota stay null.
                this.qBCProd = Double.parseDouble(cofinsQtde.getQBCProd());
                this.vAliqProd = Double.parseDouble(cofinsQtde.getVAliqProd());
                this.vCofins = Double.parseDouble(cofinsQtde.getVCOFINS());
            } else if (cofinsNt != null) {
                // The non-taxed variant carries only a CST, so every amount stays null.
                this.cst = cofinsNt.getCST().toString();
            } else if (cofinsOutr != null) {
                this.cst = cofinsOutr.getCST().toString();
                // Whether vBC is present selects between the base-and-rate pair and the quantity
                // pair; vCOFINS is parsed after either one.
                if (cofinsOutr.getVBC() != null) {
                    this.vBC = Double.parseDouble(cofinsOutr.getVBC());
                    this.aliquota = Double.parseDouble(cofinsOutr.getPCOFINS());
                } else {
                    this.qBCProd = Double.parseDouble(cofinsOutr.getQBCProd());
                    this.vAliqProd = Double.parseDouble(cofinsOutr.getVAliqProd());
                }
                this.vCofins = Double.parseDouble(cofinsOutr.getVCOFINS());
            }
        } else if (cofinsSt != null) {
            // The same choice as in the other variant: a present vBC reads base and rate,
            // otherwise quantity and unit value are read.
            if (cofinsSt.getVBC() != null) {
                this.aliquota = Double.parseDouble(cofinsSt.getPCOFINS());
                this.vBC = Double.parseDouble(cofinsSt.getVBC());
            } else {
                this.qBCProd = Double.parseDouble(cofinsSt.getQBCProd());
                this.vAliqProd = Double.parseDouble(cofinsSt.getVAliqProd());
            }

            this.vCofins = Double.parseDouble(cofinsSt.getVCOFINS());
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

    @Override
    public String getIndSomaCofinsSt() {
        // The isSet test makes an absent indicator return null instead of a default.
        if (cofinsSt != null && cofinsSt.isSetIndSomaCOFINSST()) {
            return cofinsSt.getIndSomaCOFINSST().toString();
        }

        return null;
    }

    @Override
    public void setIndSomaCofinsSt(String indSomaCofinsSt) {

        // Blank input and a missing ST group are both ignored without error; otherwise the string
        // is mapped through Enum.forString and stored in the binding.
        if (StringUtils.isNotBlank(indSomaCofinsSt)) {
            if (cofinsSt != null) {
                cofinsSt.setIndSomaCOFINSST(TNFe.InfNFe.Det.Imposto.COFINSST.IndSomaCOFINSST.Enum.forString(indSomaCofinsSt));
            }
        }
    }

}
