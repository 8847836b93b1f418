/*
 * Flattens the ICMS group of a service transport document's tax element into plain fields, filled
 * once by the constructor. The element may carry one of several alternative ICMS variants, and
 * init checks them in a fixed order and copies only the first one set, so fields of the other
 * variants stay null. The getters return these copies, so later changes to the element are not
 * seen here.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte4_00.TImpOS;

public class XmlImpostoIcmsCteOSV400 implements IXmlImpostoIcmsCTe {

    private TImpOS icms;
    private String descricaoIcms;
    private String cst;
    private Double pRedBC;
    private Double vBC;
    private Double pIcms;
    private Double vICMS;
    private Double vCred;
    private Integer indSN;
    private Double vIcmsDeson;
    private String cBenef;

    XmlImpostoIcmsCteOSV400(TImpOS icms) {
        this.icms = icms;
        init();
    }

    /**
     * A null element leaves every field null, including the description. The same happens when
     * none of the five variants is set.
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
     * This is the normal-taxation case. Base, rate and amount are copied without set checks. The
     * CST text is kept both on its own and as the prefix of the description: CST X gives "X -
     * Prestação sujeito à tributação normal do ICMS".
     */
    private void mapIcms00(TImpOS.ICMS00 icms00) {
        String cstAux = icms00.getCST().toString();
        descricaoIcms = cstAux.concat(" - Prestação sujeito à tributação normal do ICMS");
        cst = cstAux;
        vBC = Double.valueOf(icms00.getVBC());
        pIcms = Double.valueOf(icms00.getPICMS());
        vICMS = Double.valueOf(icms00.getVICMS());
    }

    /**
     * This is the exempt or deferred case. It carries no base, rate or amount, so only the
     * optional relief amount and benefit code may be filled.
     */
    private void mapIcms45(TImpOS.ICMS45 icms45) {
        String cstAux = icms45.getCST().toString();
        descricaoIcms = cstAux.concat(" - ICMS Isento, não Tributado ou diferido");
        cst = cstAux;
        if (icms45.isSetVICMSDeson()) {
            vIcmsDeson = Double.valueOf(icms45.getVICMSDeson());
        }
        if (icms45.isSetCBenef()) {
            cBenef = icms45.getCBenef();
        }
    }

    /**
     * Base, rate and amount are read unconditionally. Reduction percentage, credit, relief amount
     * and benefit code are read only when present.
     */
    private void mapIcms90(TImpOS.ICMS90 icms90) {
        String cstAux = icms90.getCST().toString();
        descricaoIcms = cstAux.concat(" - ICMS Outros");
        cst = cstAux;
        if (icms90.isSetPRedBC()) {
            pRedBC = Double.valueOf(icms90.getPRedBC());
        }
        vBC = Double.valueOf(icms90.getVBC());
        pIcms = Double.valueOf(icms90.getPICMS());
        vICMS = Double.valueOf(icms90.getVICMS());
        if (icms90.isSetVCred()) {
            vCred = Double.valueOf(icms90.getVCred());
        }
        if (icms90.isSetVICMSDeson()) {
            vIcmsDeson = Double.valueOf(icms90.getVICMSDeson());
        }
        if (icms90.isSetCBenef()) {
            cBenef = icms90.getCBenef();
        }
    }

    /**
     * Values from the OutraUF-suffixed elements land in the same fields as the other variants.
     * Callers can therefore read pRedBC, vBC, pIcms and vICMS whichever variant was present.
     */
    private void mapIcmsOutraUF(TImpOS.ICMSOutraUF icmsOutraUF) {
        String cstAux = icmsOutraUF.getCST().toString();
        descricaoIcms = cstAux.concat(" - ICMS devido à UF de origem da prestação, quando diferente da UF do emitente");
        cst = cstAux;
        if (icmsOutraUF.isSetPRedBCOutraUF()) {
            pRedBC = Double.valueOf(icmsOutraUF.getPRedBCOutraUF());
        }
        vBC = Double.valueOf(icmsOutraUF.getVBCOutraUF());
        pIcms = Double.valueOf(icmsOutraUF.getPICMSOutraUF());
        vICMS = Double.valueOf(icmsOutraUF.getVICMSOutraUF());
        if (icmsOutraUF.isSetVICMSDeson()) {
            vIcmsDeson = Double.valueOf(icmsOutraUF.getVICMSDeson());
        }
        if (icmsOutraUF.isSetCBenef()) {
            cBenef = icmsOutraUF.getCBenef();
        }
    }

    /**
     * Simples Nacional sets no CST. The indicator text is parsed with Integer.valueOf, which
     * throws NumberFormatException unless it is a plain integer.
     */
    private void mapIcmsSN(TImpOS.ICMSSN icmsSN) {
        String indSNAux = icmsSN.getIndSN().toString();
        descricaoIcms = indSNAux.concat(" - Simples Nacional");
        indSN = Integer.valueOf(indSNAux);
    }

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

    public Double getvIcmsDeson() {
        return vIcmsDeson;
    }

    public String getcBenef() {
        return cBenef;
    }

}
