/*
 * Flattens the ICMS choice of a TImpOS into plain fields read by the getters. The constructor runs
 * init once. init checks the groups in the order 00, 45, 90, OutraUF, SN and maps only the first
 * one present. Fields that the chosen group does not carry stay null, and a null TImpOS leaves
 * every field null.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte3_00.TImpOS;

public class XmlImpostoIcmsCTeOSV300 implements IXmlImpostoIcmsCTe {

    private TImpOS icms;
    /**
     * Built from the CST or indSN text, then " - ", then a fixed phrase. For example, a CST whose
     * text is 90 gives "90 - ICMS Outros".
     */
    private String descricaoIcms;
    private String cst;
    private Double pRedBC;
    private Double vBC;
    private Double pIcms;
    private Double vICMS;
    private Double vCred;
    private Integer indSN;

    XmlImpostoIcmsCTeOSV300(TImpOS icms) {
        this.icms = icms;
        init();
    }

    /**
     * The else-if chain means at most one group is read, even if the element somehow held more
     * than one.
     */
    private void init() {
        if (icms != null) {
            if (icms.isSetICMS00()) {
                mapIcms00(icms.getICMS00());
            } else if (icms.isSetICMS45()) {
                mapIcms45(icms.getICMS45());
            } else if (icms.isSetICMS90()) {
                mapIcms90(icms.getICMS90());
            } else if (icms.isSetICMSOutraUF()) {
                mapIcmsOutraUF(icms.getICMSOutraUF());
            } else if (icms.isSetICMSSN()) {
                mapIcmsSN(icms.getICMSSN());
            }
        }
    }

    /**
     * Fills cst, vBC, pIcms and vICMS; pRedBC and vCred stay null for this group.
     */
    private void mapIcms00(TImpOS.ICMS00 icms00) {
        String cst = icms00.getCST().toString();
        this.descricaoIcms = cst + " - Prestação sujeito à tributação normal do ICMS";
        this.cst = cst;
        this.vBC = Double.valueOf(icms00.getVBC());
        this.pIcms = Double.valueOf(icms00.getPICMS());
        this.vICMS = Double.valueOf(icms00.getVICMS());
    }

    /**
     * This group carries no values, so only cst and the description are set and every numeric
     * getter returns null.
     */
    private void mapIcms45(TImpOS.ICMS45 icms45) {
        String cst = icms45.getCST().toString();
        this.descricaoIcms = cst + " - ICMS Isento, não Tributado ou diferido";
        this.cst = cst;
    }

    /**
     * pRedBC and vCred are read only when present. vBC, pIcms and vICMS are read unconditionally.
     */
    private void mapIcms90(TImpOS.ICMS90 icms90) {
        String cst = icms90.getCST().toString();
        this.descricaoIcms = cst + " - ICMS Outros";
        this.cst = cst;
        if (icms90.isSetPRedBC()) {
            this.pRedBC = Double.valueOf(icms90.getPRedBC());
        }
        this.vBC = Double.valueOf(icms90.getVBC());
        this.pIcms = Double.valueOf(icms90.getPICMS());
        this.vICMS = Double.valueOf(icms90.getVICMS());
        if (icms90.isSetVCred()) {
            this.vCred = Double.valueOf(icms90.getVCred());
        }
    }

    /**
     * The OutraUF-suffixed values go into the same pRedBC, vBC, pIcms and vICMS fields used by the
     * other groups, so callers need not know which group was chosen. vCred stays null.
     */
    private void mapIcmsOutraUF(TImpOS.ICMSOutraUF icmsOutraUF) {
        String cst = icmsOutraUF.getCST().toString();
        this.descricaoIcms = cst + " - ICMS devido à UF de origem da prestação, quando diferente da UF do emitente";
        this.cst = cst;
        if (icmsOutraUF.isSetPRedBCOutraUF()) {
            this.pRedBC = Double.valueOf(icmsOutraUF.getPRedBCOutraUF());
        }
        this.vBC = Double.valueOf(icmsOutraUF.getVBCOutraUF());
        this.pIcms = Double.valueOf(icmsOutraUF.getPICMSOutraUF());
        this.vICMS = Double.valueOf(icmsOutraUF.getVICMSOutraUF());
    }

    /**
     * Sets only indSN and the description, leaving cst null. Integer.valueOf throws
     * NumberFormatException if the indSN text is not an integer.
     */
    private void mapIcmsSN(TImpOS.ICMSSN icmsSN) {
        String indSN = icmsSN.getIndSN().toString();
        this.descricaoIcms = indSN + " - Simples Nacional";
        this.indSN = Integer.valueOf(indSN);
    }

    /**
     * Each getter returns null when no group was mapped or the mapped group lacks that value.
     */
    public String getDescricaoIcms() {
        return descricaoIcms;
    }

    public String getCST() {
        return cst;
    }

    public Double getPRedBC() {
        return pRedBC;
    }

    public Double getVBC() {
        return vBC;
    }

    public Double getPIcms() {
        return pIcms;
    }

    @Override
    public Double getVIcms() {
        return vICMS;
    }

    public Double getVCred() {
        return vCred;
    }

    public Integer getIndSN() {
        return indSN;
    }

}
