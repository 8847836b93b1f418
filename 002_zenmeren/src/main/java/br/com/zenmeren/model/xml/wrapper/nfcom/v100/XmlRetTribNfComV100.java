/*
 * Wraps the retTrib group of an NFCom item's taxes and exposes five withheld amounts as
 * BigDecimal. The constructor needs a non-null group and parses each amount once into a cached
 * field. Each setter rejects null through Args and then updates both the cache and the bean's text
 * with toString, keeping the two in step. Changes made to the bean elsewhere after construction
 * are not seen by the getters.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetTribNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

/**
 * XmlWrapper do grupo <retTrib> - Informações de tributos retidos do campo de Lista e Valores dos Itens de um XML de
 * Nota NFCom.
 */
public class XmlRetTribNfComV100 implements IXmlRetTribNfCom {

    /**
     * The bean that every setter writes back to.
     */
    private final TNFCom.InfNFCom.Det.Imposto.RetTrib retTrib;
    private BigDecimal vRetPis;
    private BigDecimal vRetCofins;
    private BigDecimal vRetCSLL;
    private BigDecimal vBCIRRF;
    private BigDecimal vIRRF;

    public XmlRetTribNfComV100(TNFCom.InfNFCom.Det.Imposto.RetTrib retTrib) {
        Args.notNull(retTrib, "retTrib");
        this.retTrib = retTrib;
        initObjects();
    }

    private void initObjects() {
        // Each element must hold decimal text: a null value makes the BigDecimal constructor throw
        // NullPointerException, and malformed text throws NumberFormatException.
        this.vRetPis = new BigDecimal(this.retTrib.getVRetPIS());
        this.vRetCofins = new BigDecimal(this.retTrib.getVRetCofins());
        this.vRetCSLL = new BigDecimal(this.retTrib.getVRetCSLL());
        this.vBCIRRF = new BigDecimal(this.retTrib.getVBCIRRF());
        this.vIRRF = new BigDecimal(this.retTrib.getVIRRF());
    }

    public BigDecimal getValorRetidoPis() {
        return this.vRetPis;
    }

    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        Args.notNull(valorRetidoPis, "vRetPIS");
        this.vRetPis = valorRetidoPis;
        // The bean gets BigDecimal.toString, so the scale is kept: 1.50 is written as 1.50.
        this.retTrib.setVRetPIS(valorRetidoPis.toString());
    }

    public BigDecimal getValorRetidoCofins() {
        return this.vRetCofins;
    }

    public void setValorRetidoCofins(BigDecimal valorRetidoCofins) {
        Args.notNull(valorRetidoCofins, "vRetCofins");
        this.vRetCofins = valorRetidoCofins;
        this.retTrib.setVRetCofins(valorRetidoCofins.toString());
    }

    public BigDecimal getValorRetidoCsll() {
        return this.vRetCSLL;
    }

    public void setValorRetidoCsll(BigDecimal valorRetidoCsll) {
        Args.notNull(valorRetidoCsll, "vRetCSLL");
        this.vRetCSLL = valorRetidoCsll;
        this.retTrib.setVRetCSLL(valorRetidoCsll.toString());
    }

    public BigDecimal getValorBaseCalculoIrrf() {
        return this.vBCIRRF;
    }

    public void setValorBaseCalculoIrrf(BigDecimal valorBaseCalculoIrrf) {
        Args.notNull(valorBaseCalculoIrrf, "vBCIRRF");
        this.vBCIRRF = valorBaseCalculoIrrf;
        this.retTrib.setVBCIRRF(valorBaseCalculoIrrf.toString());
    }

    public BigDecimal getValorRetidoIrrf() {
        return this.vIRRF;
    }

    public void setValorRetidoIrrf(BigDecimal valorRetidoIrrf) {
        Args.notNull(valorRetidoIrrf, "vIRRF");
        this.vIRRF = valorRetidoIrrf;
        this.retTrib.setVIRRF(valorRetidoIrrf.toString());
    }
}
