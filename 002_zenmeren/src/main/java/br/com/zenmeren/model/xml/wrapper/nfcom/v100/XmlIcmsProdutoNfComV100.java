package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

/**
 * Wrapper customizado para agrupar ICMS da NFCom v.1.00
 */
public class XmlIcmsProdutoNfComV100 implements IXmlIcmsProdutoNfCom {

    private final TNFCom.InfNFCom.Det.Imposto imposto;
    private String cst;
    private BigDecimal vBc;
    private BigDecimal pICMS;
    private BigDecimal vICMS;
    private BigDecimal pFCP;
    private BigDecimal vFCP;
    private BigDecimal pRedBC;
    private BigDecimal vICMSDeson;
    private String cBenef;
    private Byte indSN;

    /**
     * Construtor.
     *
     * @param imposto The imposto
     * @throws IllegalArgumentException the IllegalArgumentException
     * @see #initObjects()
     */
    public XmlIcmsProdutoNfComV100(TNFCom.InfNFCom.Det.Imposto imposto) {
        Args.notNull(imposto, "imposto");
        // Atribui e inicia objetos
        this.imposto = imposto;
        initObjects();
    }

    private void initObjects() {
        // Mapeia atributos
        if (imposto.isSetICMSSN()) {
            mapIcmsSsn(imposto.getICMSSN());
        } else if (imposto.isSetICMS00()) {
            mapIcms00(imposto.getICMS00());
        } else if (imposto.isSetICMS20()) {
            mapIcms20(imposto.getICMS20());
        } else if (imposto.isSetICMS40()) {
            mapIcms40(imposto.getICMS40());
        } else if (imposto.isSetICMS51()) {
            mapIcms51(imposto.getICMS51());
        } else if (imposto.isSetICMS90()) {
            mapIcms90(imposto.getICMS90());
        } else if (!imposto.isSetIndSemCST()) {
            throw new XmlWrapperException("Nenhum ICMS mapeado presente: SN, 00, 20, 40, 51 ou 90");
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getCst()
     */
    @Override
    public String getCst() {
        return cst;
    }

    /**
     * Atualiza propriedade <b>Código da Situação Tributária</b>.
     */
    @Override
    public void setCst(String icmsCst) {
        this.cst = icmsCst;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getValorBaseCalculo()
     */
    @Override
    public BigDecimal getValorBaseCalculo() {
        return vBc;
    }

    /**
     * Atualiza propriedade <b>Valor da Base de Calculo de ICMS</b>.
     */
    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.vBc = valorBaseCalculo;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getAliquotaIcms()
     */
    @Override
    public BigDecimal getAliquotaIcms() {
        return pICMS;
    }

    /**
     * Atualiza propriedade <b>Perc. de ICMS</b>.
     */
    @Override
    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.pICMS = aliquotaIcms;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getValorIcms()
     */
    @Override
    public BigDecimal getValorIcms() {
        return vICMS;
    }

    /**
     * Atualiza propriedade <b>Valor de ICMS</b>.
     */
    @Override
    public void setValorIcms(BigDecimal valorIcms) {
        this.vICMS = valorIcms;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getPercentualFcp()
     */
    @Override
    public BigDecimal getPercentualFcp() {
        return pFCP;
    }

    /**
     * Atualiza propriedade <b>Perc. de Fundo Cobr. Prob(FCP)</b>.
     */
    @Override
    public void setPercentualFcp(BigDecimal percentualFcp) {
        this.pFCP = percentualFcp;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getValorFcp()
     */
    @Override
    public BigDecimal getValorFcp() {
        return vFCP;
    }

    /**
     * Atualiza propriedade <b>Valor de Fundo Cobr. Prob(FCP)</b>.
     */
    @Override
    public void setValorFcp(BigDecimal valorFcp) {
        this.vFCP = valorFcp;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getPercentualReducaoBc()
     */
    @Override
    public BigDecimal getPercentualReducaoBc() {
        return pRedBC;
    }

    /**
     * Atualiza propriedade <b>Perc. Red. de Base de Calculo</b>.
     */
    @Override
    public void setPercentualReducaoBc(BigDecimal percentualReducaoBc) {
        this.pRedBC = percentualReducaoBc;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getValorIcmsDeson()
     */
    @Override
    public BigDecimal getValorIcmsDeson() {
        return vICMSDeson;
    }

    /**
     * Atualiza propriedade <b>Valor do ICMS desonerado</b>.
     */
    @Override
    public void setValorIcmsDeson(BigDecimal valorIcmsDeson) {
        this.vICMSDeson = valorIcmsDeson;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom#getCodigoBeneficioFiscal()
     */
    @Override
    public String getCodigoBeneficioFiscal() {
        return cBenef;
    }

    /**
     * Atualiza propriedade <b>Código de Benefício Fiscal</b>.
     */
    @Override
    public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
        this.cBenef = codigoBeneficioFiscal;
    }

    @Override
    public Byte getSinalizadorSimplesNacional() {
        return indSN;
    }

    @Override
    public void getSinalizadorSimplesNacional(Byte sinalizadorSimplesNacional) {
        if (sinalizadorSimplesNacional == null || sinalizadorSimplesNacional == 1) {
            this.indSN = sinalizadorSimplesNacional;
        } else {
            throw new IllegalArgumentException("O valor do atributo indSN pode ser nulo ou 1!");
        }

    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMS90</code> is null
     */
    private void mapIcms90(TNFCom.InfNFCom.Det.Imposto.ICMS90 icms90) {
        Args.notNull(icms90, "ICMS90");
        // Mapeia atributos
        this.cst = icms90.getCST().toString();
        if (icms90.isSetVBC()) {
            vBc = new BigDecimal(icms90.getVBC());
        }
        if (icms90.isSetPICMS()) {
            pICMS = new BigDecimal(icms90.getPICMS());
        }
        if (icms90.isSetVICMS()) {
            vICMS = new BigDecimal(icms90.getVICMS());
        }
    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMS51</code> is null
     */
    private void mapIcms51(TNFCom.InfNFCom.Det.Imposto.ICMS51 icms51) {
        Args.notNull(icms51, "ICMS51");
        // Mapeia atributos
        this.cst = icms51.getCST().toString();
        if (icms51.isSetVICMSDeson()) {
            vICMSDeson = new BigDecimal(icms51.getVICMSDeson());
        }
        if (icms51.isSetCBenef()) {
            cBenef = icms51.getCBenef();
        }
    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMS40</code> is null
     */
    private void mapIcms40(TNFCom.InfNFCom.Det.Imposto.ICMS40 icms40) {
        Args.notNull(icms40, "ICMS40");
        // Mapeia atributos
        this.cst = icms40.getCST().toString();
        if (icms40.isSetVICMSDeson()) {
            vICMSDeson = new BigDecimal(icms40.getVICMSDeson());
        }
        if (icms40.isSetCBenef()) {
            cBenef = icms40.getCBenef();
        }
    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMS20</code> is null
     */
    private void mapIcms20(TNFCom.InfNFCom.Det.Imposto.ICMS20 icms20) {
        Args.notNull(icms20, "ICMS20");
        // Mapeia atributos
        this.cst = icms20.getCST().toString();
        this.pRedBC = new BigDecimal(icms20.getPRedBC());
        this.vBc = new BigDecimal(icms20.getVBC());
        this.pICMS = new BigDecimal(icms20.getPICMS());
        this.vICMS = new BigDecimal(icms20.getVICMS());
        if (icms20.isSetVICMSDeson()) {
            vICMSDeson = new BigDecimal(icms20.getVICMSDeson());
        }
        if (icms20.isSetCBenef()) {
            cBenef = icms20.getCBenef();
        }
        if (icms20.isSetPFCP()) {
            pFCP = new BigDecimal(icms20.getPFCP());
        }
        if (icms20.isSetVFCP()) {
            vFCP = new BigDecimal(icms20.getVFCP());
        }
    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMS00</code> é null
     */
    private void mapIcms00(TNFCom.InfNFCom.Det.Imposto.ICMS00 icms00) {
        Args.notNull(icms00, "ICMS00");
        // Mapeia atributos
        this.cst = icms00.getCST().toString();
        this.vBc = new BigDecimal(icms00.getVBC());
        this.pICMS = new BigDecimal(icms00.getPICMS());
        this.vICMS = new BigDecimal(icms00.getVICMS());
        if (icms00.isSetPFCP()) {
            pFCP = new BigDecimal(icms00.getPFCP());
        }
        if (icms00.isSetVFCP()) {
            vFCP = new BigDecimal(icms00.getVFCP());
        }
    }

    /**
     * Mapeia objeto's {@link TNFCom.InfNFCom.Det.Imposto}, caso tenha e não seja nulo, para seus {@link IXmlIcmsProdutoNfCom}.
     *
     * @throws IllegalArgumentException if <code>ICMSSN</code> is null
     */
    private void mapIcmsSsn(TNFCom.InfNFCom.Det.Imposto.ICMSSN icmssn) {
        Args.notNull(icmssn, "ICMSSN");
        // Mapeia atributos
        this.cst = icmssn.getCST().toString();
        this.indSN = Byte.valueOf(icmssn.getIndSN().toString());
    }

}
