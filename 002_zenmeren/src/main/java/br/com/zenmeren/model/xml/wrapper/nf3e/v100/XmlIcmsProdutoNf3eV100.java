/*
 * Flattens the ICMS part of one item's tax element into plain BigDecimal and String fields, which
 * the interface exposes through getters and setters. The constructor checks the element, then
 * initObjects picks one ICMS group and hands it to the matching map method. That method copies the
 * CST code as text and parses each numeric value with the BigDecimal string constructor. Fields of
 * the other groups stay null, as do optional values the chosen group lacks, so callers must expect
 * null from most getters. After construction, the accessors work only on these fields.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlIcmsProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class XmlIcmsProdutoNf3eV100 implements IXmlIcmsProdutoNf3e {

    /**
     * The source element read by initObjects. The getters below answer from the copied fields, not
     * from this element.
     */
    private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto imposto;
    /**
     * Each field below is filled only by the map method of a group that carries it. For example,
     * aliquotaSt is set only from ICMS10 and pRedBcEfet only from ICMS60.
     */
    private String cst;
    private BigDecimal vBc;
    private BigDecimal aliquota;
    private BigDecimal vIcms;
    private BigDecimal vBcSt;
    private BigDecimal aliquotaSt;
    private BigDecimal vIcmsSt;
    private BigDecimal pRedBc;
    private BigDecimal vIcmsDeson;
    private String cBenef;
    private BigDecimal pIcmsStRet;
    private BigDecimal vBcStRet;
    private BigDecimal vIcmsStRet;
    private BigDecimal vIcmsSubstituto;
    private BigDecimal pRedBcEfet;
    private BigDecimal vBcEfet;
    private BigDecimal pIcmsEfet;
    private BigDecimal vIcmsEfet;
    private BigDecimal aliquotaFcp;
    private BigDecimal valorFcp;
    private BigDecimal aliquotaFcpSt;
    private BigDecimal valorFcpSt;
    private BigDecimal valorBcFcpStRet;
    private BigDecimal percentualFcpStRet;
    private BigDecimal valorFcpStRet;

    /**
     * Package-private, so instances are created inside this package, as XmlImpostoNf3eV100 does. A
     * null element is checked by Args.notNull before any parsing.
     */
    XmlIcmsProdutoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto imposto) {
        Args.notNull(imposto, "imposto");
        this.imposto = imposto;

        initObjects();
    }

    /**
     * The checks run in a fixed order and only the first group found is mapped. If an element
     * carried both ICMS00 and ICMS90, only ICMS00 would be read. An element with none of the seven
     * groups makes construction throw XmlWrapperException, so no partly filled wrapper is
     * returned.
     */
    protected void initObjects() {
        if (imposto.isSetICMS00()) {
            mapIcms00(imposto.getICMS00());
        } else if (imposto.isSetICMS10()) {
            mapIcms10(imposto.getICMS10());
        } else if (imposto.isSetICMS20()) {
            mapIcms20(imposto.getICMS20());
        } else if (imposto.isSetICMS40()) {
            mapIcms40(imposto.getICMS40());
        } else if (imposto.isSetICMS51()) {
            mapIcms51(imposto.getICMS51());
        } else if (imposto.isSetICMS60()) {
            mapIcms60(imposto.getICMS60());
        } else if (imposto.isSetICMS90()) {
            mapIcms90(imposto.getICMS90());
        } else {
            throw new XmlWrapperException("Nenhum ICMS mapeado presente: 00, 10, 20, 40, 51, 60 ou 90");
        }
    }

    /**
     * The base, rate and tax amount are parsed unconditionally. The FCP percentage and value are
     * read only when present, so a group with VFCP but no PFCP sets valorFcp and leaves
     * aliquotaFcp null.
     */
    protected void mapIcms00(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS00 icms00) {
        // getCST() returns a schema enum whose text form is kept as the CST code.
        cst = icms00.getCST().toString();
        // new BigDecimal(String) keeps the scale of the text, so "100.00" stays 100.00 with scale
        // 2. Text that is not a decimal throws NumberFormatException out of the constructor.
        vBc = new BigDecimal(icms00.getVBC());
        aliquota = new BigDecimal(icms00.getPICMS());
        vIcms = new BigDecimal(icms00.getVICMS());
        if (icms00.isSetPFCP()) {
            aliquotaFcp = new BigDecimal(icms00.getPFCP());
        }
        if (icms00.isSetVFCP()) {
            valorFcp = new BigDecimal(icms00.getVFCP());
        }
    }

    /**
     * ICMS10 fills only the substitution-tax fields and their optional FCP pair. vBcSt, aliquotaSt
     * and vIcmsSt are set, while vBc, aliquota and vIcms stay null for this CST.
     */
    protected void mapIcms10(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS10 icms10) {
        cst = icms10.getCST().toString();
        vBcSt = new BigDecimal(icms10.getVBCST());
        aliquotaSt = new BigDecimal(icms10.getPICMSST());
        vIcmsSt = new BigDecimal(icms10.getVICMSST());
        if (icms10.isSetPFCPST()) {
            aliquotaFcpSt = new BigDecimal(icms10.getPFCPST());
        }
        if (icms10.isSetVFCPST()) {
            valorFcpSt = new BigDecimal(icms10.getVFCPST());
        }
    }

    /**
     * Uses the same base, rate and amount fields as ICMS00, plus the base-reduction percentage.
     * The relief amount, benefit code and both FCP values are optional.
     */
    protected void mapIcms20(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS20 icms20) {
        cst = icms20.getCST().toString();
        pRedBc = new BigDecimal(icms20.getPRedBC());
        vBc = new BigDecimal(icms20.getVBC());
        aliquota = new BigDecimal(icms20.getPICMS());
        vIcms = new BigDecimal(icms20.getVICMS());
        if (icms20.isSetVICMSDeson()) {
            vIcmsDeson = new BigDecimal(icms20.getVICMSDeson());
        }
        if (icms20.isSetCBenef()) {
            // The benefit code is kept as the element's text, not parsed.
            cBenef = icms20.getCBenef();
        }
        if (icms20.isSetPFCP()) {
            aliquotaFcp = new BigDecimal(icms20.getPFCP());
        }
        if (icms20.isSetVFCP()) {
            valorFcp = new BigDecimal(icms20.getVFCP());
        }
    }

    /**
     * ICMS40 carries only the CST, an optional relief amount and an optional benefit code, so
     * every base and rate field stays null.
     */
    protected void mapIcms40(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS40 icms40) {
        cst = icms40.getCST().toString();
        if (icms40.isSetVICMSDeson()) {
            vIcmsDeson = new BigDecimal(icms40.getVICMSDeson());
        }

        if (icms40.isSetCBenef()) {
            cBenef = icms40.getCBenef();
        }
    }

    /**
     * Same shape as mapIcms40; only the source group type differs.
     */
    protected void mapIcms51(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS51 icms51) {
        cst = icms51.getCST().toString();
        if (icms51.isSetVICMSDeson()) {
            vIcmsDeson = new BigDecimal(icms51.getVICMSDeson());
        }

        if (icms51.isSetCBenef()) {
            cBenef = icms51.getCBenef();
        }
    }

    /**
     * ICMS60 has two independent optional blocks: retained substitution values, keyed on VBCSTRet,
     * and effective values, keyed on PRedBCEfet. Inside each block the other core values are read
     * without their own isSet check, so they are expected whenever the key value is present. The
     * substitute amount and the three retained FCP values stay individually optional.
     */
    protected void mapIcms60(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS60 icms60) {
        cst = icms60.getCST().toString();
        if (icms60.isSetVBCSTRet()) {
            vBcStRet = new BigDecimal(icms60.getVBCSTRet());
            pIcmsStRet = new BigDecimal(icms60.getPICMSSTRet());
            vIcmsStRet = new BigDecimal(icms60.getVICMSSTRet());
            if (icms60.isSetVICMSSubstituto()) {
                vIcmsSubstituto = new BigDecimal(icms60.getVICMSSubstituto());
            }
            if (icms60.isSetVBCFCPSTRet()) {
                valorBcFcpStRet = new BigDecimal(icms60.getVBCFCPSTRet());
            }

            if (icms60.isSetPFCPSTRet()) {
                percentualFcpStRet = new BigDecimal(icms60.getPFCPSTRet());
            }

            if (icms60.isSetVFCPSTRet()) {
                valorFcpStRet = new BigDecimal(icms60.getVFCPSTRet());
            }
        }

        // All four effective values are set together or not at all.
        if (icms60.isSetPRedBCEfet()) {
            pRedBcEfet = new BigDecimal(icms60.getPRedBCEfet());
            vBcEfet = new BigDecimal(icms60.getVBCEfet());
            pIcmsEfet = new BigDecimal(icms60.getPICMSEfet());
            vIcmsEfet = new BigDecimal(icms60.getVICMSEfet());
        }

        if (icms60.isSetCBenef()) {
            cBenef = icms60.getCBenef();
        }
        if (icms60.isSetVICMSDeson()) {
            vIcmsDeson = new BigDecimal(icms60.getVICMSDeson());
        }
    }

    /**
     * ICMS90 treats every value after the CST as optional, so any mix of base, rate, amount,
     * relief, benefit and FCP fields may be null.
     */
    protected void mapIcms90(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.ICMS90 icms90) {
        cst = icms90.getCST().toString();
        if (icms90.isSetVBC()) {
            vBc = new BigDecimal(icms90.getVBC());
        }
        if (icms90.isSetPICMS()) {
            aliquota = new BigDecimal(icms90.getPICMS());
        }
        if (icms90.isSetVICMS()) {
            vIcms = new BigDecimal(icms90.getVICMS());
        }
        if (icms90.isSetVICMSDeson()) {
            vIcmsDeson = new BigDecimal(icms90.getVICMSDeson());
        }
        if (icms90.isSetCBenef()) {
            cBenef = icms90.getCBenef();
        }
        if (icms90.isSetPFCP()) {
            aliquotaFcp = new BigDecimal(icms90.getPFCP());
        }
        if (icms90.isSetVFCP()) {
            valorFcp = new BigDecimal(icms90.getVFCP());
        }
    }

    /**
     * The getters return the field set during construction or by the matching setter, with no
     * parsing or copying.
     */
    @Override
    public String getCst() {
        return cst;
    }

    /**
     * The setters only replace the wrapper's field and accept null without checks.
     */
    @Override
    public void setCst(String icmsCst) {
        this.cst = icmsCst;
    }

    /**
     * Filled from ICMS00 and ICMS20, and from ICMS90 when present. It is null for ICMS10, 40, 51
     * and 60, which is also true of getAliquotaIcms and getValorIcms.
     */
    @Override
    public BigDecimal getValorBaseCalculo() {
        return vBc;
    }

    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.vBc = valorBaseCalculo;
    }

    @Override
    public BigDecimal getAliquotaIcms() {
        return aliquota;
    }

    @Override
    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquota = aliquotaIcms;
    }

    @Override
    public BigDecimal getValorIcms() {
        return vIcms;
    }

    @Override
    public void setValorIcms(BigDecimal valorIcms) {
        this.vIcms = valorIcms;
    }

    /**
     * Filled only from ICMS10, as are the ST rate and amount below.
     */
    @Override
    public BigDecimal getValorBaseCalculoSt() {
        return vBcSt;
    }

    @Override
    public void setValorBaseCalculoSt(BigDecimal valorBaseCalculoSt) {
        this.vBcSt = valorBaseCalculoSt;
    }

    @Override
    public BigDecimal getAliquotaIcmsSt() {
        return aliquotaSt;
    }

    @Override
    public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) {
        this.aliquotaSt = aliquotaIcmsSt;
    }

    @Override
    public BigDecimal getValorIcmsSt() {
        return vIcmsSt;
    }

    @Override
    public void setValorIcmsSt(BigDecimal valorIcmsSt) {
        this.vIcmsSt = valorIcmsSt;
    }

    /**
     * Filled only from ICMS20.
     */
    @Override
    public BigDecimal getPercentualReducaoBc() {
        return pRedBc;
    }

    @Override
    public void setPercentualReducaoBc(BigDecimal percentualReducaoBc) {
        this.pRedBc = percentualReducaoBc;
    }

    /**
     * The relief amount can come from ICMS20, 40, 51, 60 or 90, and is null when that group omits
     * it.
     */
    @Override
    public BigDecimal getValorIcmsDeson() {
        return vIcmsDeson;
    }

    @Override
    public void setValorIcmsDeson(BigDecimal valorIcmsDeson) {
        this.vIcmsDeson = valorIcmsDeson;
    }

    /**
     * Set from the same five groups as the relief amount, and only when the group carries the
     * code.
     */
    @Override
    public String getCodigoBeneficioFiscal() {
        return cBenef;
    }

    @Override
    public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
        this.cBenef = codigoBeneficioFiscal;
    }

    /**
     * Backed by aliquotaFcp. This getter and getValorFcp are filled only for ICMS00, ICMS20 and
     * ICMS90.
     */
    @Override
    public BigDecimal getPercentualFcp() {
        return aliquotaFcp;
    }

    @Override
    public void setPercentualFcp(BigDecimal percentualFcp) {
        this.aliquotaFcp = percentualFcp;
    }

    @Override
    public BigDecimal getValorFcp() {
        return valorFcp;
    }

    @Override
    public void setValorFcp(BigDecimal valorFcp) {
        this.valorFcp = valorFcp;
    }

    /**
     * Backed by aliquotaFcpSt, which is filled only from ICMS10.
     */
    @Override
    public BigDecimal getPercentualFcpSt() {
        return aliquotaFcpSt;
    }

    @Override
    public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
        this.aliquotaFcpSt = percentualFcpSt;
    }

    @Override
    public BigDecimal getValorFcpSt() {
        return valorFcpSt;
    }

    @Override
    public void setValorFcpSt(BigDecimal valorFcpSt) {
        this.valorFcpSt = valorFcpSt;
    }

    /**
     * This getter and the retained-value getters that follow are filled only by mapIcms60, and
     * only when VBCSTRet is present.
     */
    @Override
    public BigDecimal getValorBcStRetido() {
        return vBcStRet;
    }

    @Override
    public void setValorBcStRetido(BigDecimal valorBcStRetido) {
        this.vBcStRet = valorBcStRetido;
    }

    @Override
    public BigDecimal getPercentualIcmsStRetido() {
        return pIcmsStRet;
    }

    @Override
    public void setPercentualIcmsStRetido(BigDecimal percentualIcmsStRetido) {
        this.pIcmsStRet = percentualIcmsStRetido;
    }

    @Override
    public BigDecimal getValorIcmsSubstituto() {
        return vIcmsSubstituto;
    }

    @Override
    public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
        this.vIcmsSubstituto = valorIcmsSubstituto;
    }

    @Override
    public BigDecimal getValorIcmsStRetido() {
        return vIcmsStRet;
    }

    @Override
    public void setValorIcmsStRetido(BigDecimal valorIcmsStRetido) {
        this.vIcmsStRet = valorIcmsStRetido;
    }

    @Override
    public BigDecimal getValorBcFcpStRetido() {
        return valorBcFcpStRet;
    }

    @Override
    public void setValorBcFcpStRetido(BigDecimal valorBcFcpStRetido) {
        this.valorBcFcpStRet = valorBcFcpStRetido;
    }

    @Override
    public BigDecimal getPercentualFcpStRetido() {
        return percentualFcpStRet;
    }

    @Override
    public void setPercentualFcpStRetido(BigDecimal percentualFcpStRetido) {
        this.percentualFcpStRet = percentualFcpStRetido;
    }

    @Override
    public BigDecimal getValorFcpStRetido() {
        return valorFcpStRet;
    }

    @Override
    public void setValorFcpStRetido(BigDecimal valorFcpStRetido) {
        this.valorFcpStRet = valorFcpStRetido;
    }

    /**
     * This getter and the three effective-value getters below are filled only by mapIcms60 when
     * PRedBCEfet is present, all four together.
     */
    @Override
    public BigDecimal getPercentualRedBcEfetiva() {
        return pRedBcEfet;
    }

    @Override
    public void setPercentualRedBcEfetiva(BigDecimal percentualRedBcEfetiva) {
        this.pRedBcEfet = percentualRedBcEfetiva;
    }

    @Override
    public BigDecimal getValorBcEfetiva() {
        return vBcEfet;
    }

    @Override
    public void setValorBcEfetiva(BigDecimal valorBcEfetiva) {
        this.vBcEfet = valorBcEfetiva;
    }

    @Override
    public BigDecimal getPercentualIcmsEfetiva() {
        return pIcmsEfet;
    }

    @Override
    public void setPercentualIcmsEfetiva(BigDecimal percentualIcmsEfetiva) {
        this.pIcmsEfet = percentualIcmsEfetiva;
    }

    @Override
    public BigDecimal getValorIcmsEfetiva() {
        return vIcmsEfet;
    }

    @Override
    public void setValorIcmsEfetiva(BigDecimal valorIcmsEfetiva) {
        this.vIcmsEfet = valorIcmsEfetiva;
    }
}
