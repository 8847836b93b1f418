package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

/**
 * Wrapper customizado para agrupar ICMSUFDest da NFCom v.1.00
 */
public class XmlIcmPartilhaNfComV100 implements IXmlIcmPartilhaNfCom {

    private final TNFCom.InfNFCom.Det.Imposto.ICMSUFDest icmsUfDest;
    private UF cUfDest;
    private BigDecimal vBCUFDest;
    private BigDecimal pFCPUFDest;
    private BigDecimal pICMSUFDest;
    private BigDecimal pICMSInter;
    private BigDecimal vFCPUFDest;
    private BigDecimal vICMSUFDest;
    private BigDecimal vICMSUFEmi;

    /**
     * Construtor.
     *
     * @param icmsUfDest The icmsUfDest
     * @throws IllegalArgumentException the IllegalArgumentException
     * @see #initObjects()
     */
    public XmlIcmPartilhaNfComV100(TNFCom.InfNFCom.Det.Imposto.ICMSUFDest icmsUfDest) {
        Args.notNull(icmsUfDest, "ICMSUFDest");
        this.icmsUfDest = icmsUfDest;
        initObjects();
    }

    private void initObjects() {
        // Mapeia atributos
        this.cUfDest = UF.fromCodigo(icmsUfDest.getCUFDest().intValue());
        this.vBCUFDest = new BigDecimal(icmsUfDest.getVBCUFDest());
        this.pFCPUFDest = new BigDecimal(icmsUfDest.getPFCPUFDest());
        this.pICMSUFDest = new BigDecimal(icmsUfDest.getPICMSUFDest());
        this.vFCPUFDest = new BigDecimal(icmsUfDest.getVFCPUFDest());
        this.vICMSUFDest = new BigDecimal(icmsUfDest.getVICMSUFDest());
        this.vICMSUFEmi = new BigDecimal(icmsUfDest.getVICMSUFEmi());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getUfDestino()
     */
    @Override
    public UF getUfDestino() {
        return cUfDest;
    }

    /**
     * Atualiza propriedade <b>Uf Destino</b> do objeto's Xml {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void getUfDestino(UF ufDestino) {
        this.cUfDest = ufDestino;
        this.icmsUfDest.setCUFDest(TCodUfIBGE.Enum.forString(cUfDest.getCodIbgeString()));
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getValorBaseCalculo()
     */
    @Override
    public BigDecimal getValorBaseCalculo() {
        return vBCUFDest;
    }

    /**
     * Atualiza propriedade <b>Valor da Base de Calculo de ICMS</b> do objeto's Xml {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.vBCUFDest = valorBaseCalculo;
        this.icmsUfDest.setVBCUFDest(valorBaseCalculo.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getPercentualFcpUfDestino()
     */
    @Override
    public BigDecimal getPercentualFcpUfDestino() {
        return pFCPUFDest;
    }

    /**
     * Atualiza propriedade <b>Percentual de ICMS relativo ao Fundo de Combate à Pobreza</b> do objeto's Xml
     * {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void setPercentualFcpUfDestino(BigDecimal percentualFcpUfDestino) {
        this.pFCPUFDest = percentualFcpUfDestino;
        this.icmsUfDest.setPFCPUFDest(percentualFcpUfDestino.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getAliquotaInternaUfDestino()
     */
    @Override
    public BigDecimal getAliquotaInternaUfDestino() {
        return pICMSUFDest;
    }

    /**
     * Atualiza propriedade <b>Alíquota interna da UF de destino</b> do objeto's Xml {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void setAliquotaInternaUfDestino(BigDecimal aliquotaInternaUfDestino) {
        this.pICMSUFDest = aliquotaInternaUfDestino;
        this.icmsUfDest.setPICMSUFDest(this.pICMSUFDest.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getAliquotaInterestadual()
     */
    @Override
    public BigDecimal getAliquotaInterestadual() {
        return pICMSInter;
    }

    /**
     * Atualiza propriedade <b>Percentual de ICMS Interestadual para a UF do Recebedor</b> do objeto's Xml
     * {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void setAliquotaInterestadual(BigDecimal aliquotaInterestadual) {
        this.pICMSInter = aliquotaInterestadual;
        this.icmsUfDest.setVBCUFDest(pICMSInter.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getValorFcpUfDestino()
     */
    @Override
    public BigDecimal getValorFcpUfDestino() {
        return vFCPUFDest;
    }

    /**
     * Atualiza propriedade <b>Valor do ICMS relativo ao Fundo de Combate a Pobreza (FCP) da UF de destino</b> do objeto's Xml
     * {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest} também.
     */
    @Override
    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) {
        this.vFCPUFDest = valorFcpUfDestino;
        this.icmsUfDest.setVFCPUFDest(this.vFCPUFDest.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getValorIcmsPartilhaUfDestino()
     */
    @Override
    public BigDecimal getValorIcmsPartilhaUfDestino() {
        return vICMSUFDest;
    }

    /**
     * Atualiza propriedade <b>Valor de ICMS Partilhado para a UF do Recebedor</b> do objeto's Xml {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest}
     * também.
     */
    @Override
    public void setValorIcmsPartilhaUfDestino(BigDecimal valorIcmsPartilhaUfDestino) {
        this.vICMSUFDest = valorIcmsPartilhaUfDestino;
        this.icmsUfDest.setVICMSUFDest(this.vICMSUFDest.toString());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom#getValorIcmsPartilhaUfEmissao()
     */
    @Override
    public BigDecimal getValorIcmsPartilhaUfEmissao() {
        return vICMSUFEmi;
    }

    /**
     * Atualiza propriedade <b>Valor de ICMS Partilhado para a UF do emitente</b> do objeto's Xml {@link TNFCom.InfNFCom.Det.Imposto.ICMSUFDest}
     * também.
     */
    @Override
    public void setValorIcmsPartilhaUfEmissao(BigDecimal valorIcmsPartilhaUfEmissao) {
        this.vICMSUFEmi = valorIcmsPartilhaUfEmissao;
        this.icmsUfDest.setVICMSUFEmi(this.vICMSUFEmi.toString());
    }

}
