/*
 * Wraps the vRetTribTot totals group of an NFCom and exposes four withheld totals as BigDecimal.
 * The constructor needs a non-null group and parses each total once into a cached field, so all
 * four elements must hold decimal text. Unlike the per-item wrapper, a setter ignores a null
 * argument instead of rejecting it, leaving the cache and the bean unchanged. Otherwise the cached
 * value and the bean's text are updated together.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetTribTotNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlRetTribTotNfComV100 implements IXmlRetTribTotNfCom {

    /**
     * The bean that the setters write back to; the getters read only the cached fields.
     */
    private final TNFCom.InfNFCom.Total.VRetTribTot vRetTribTot;

    private BigDecimal valorRetidoPis;
    private BigDecimal valorRetidoCofins;
    private BigDecimal valorRetidoCsll;
    private BigDecimal valorRetidoIrrf;

    public XmlRetTribTotNfComV100(TNFCom.InfNFCom.Total.VRetTribTot vRetTribTot) {
        Args.notNull(vRetTribTot, "vRetTribTot");
        this.vRetTribTot = vRetTribTot;
        initObjects();
    }

    private void initObjects() {
        // A null element throws NullPointerException and non-decimal text throws
        // NumberFormatException.
        this.valorRetidoPis = new BigDecimal(this.vRetTribTot.getVRetPIS());
        this.valorRetidoCofins = new BigDecimal(this.vRetTribTot.getVRetCofins());
        this.valorRetidoCsll = new BigDecimal(this.vRetTribTot.getVRetCSLL());
        this.valorRetidoIrrf = new BigDecimal(this.vRetTribTot.getVIRRF());
    }

    public BigDecimal getValorRetidoPis() {
        return this.valorRetidoPis;
    }

    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        // A null argument is a silent no-op, so a total cannot be cleared through this setter.
        if (valorRetidoPis != null) {
            this.valorRetidoPis = valorRetidoPis;
            this.vRetTribTot.setVRetPIS(valorRetidoPis.toString());
        }
    }

    public BigDecimal getValorRetidoCofins() {
        return this.valorRetidoCofins;
    }

    public void setValorRetidoCofins(BigDecimal valorRetidoCofins) {
        if (valorRetidoCofins != null) {
            this.valorRetidoCofins = valorRetidoCofins;
            this.vRetTribTot.setVRetCofins(valorRetidoCofins.toString());
        }
    }

    public BigDecimal getValorRetidoCsll() {
        return this.valorRetidoCsll;
    }

    public void setValorRetidoCsll(BigDecimal valorRetidoCsll) {
        if (valorRetidoCsll != null) {
            this.valorRetidoCsll = valorRetidoCsll;
            this.vRetTribTot.setVRetCSLL(valorRetidoCsll.toString());
        }
    }

    public BigDecimal getValorRetidoIrrf() {
        return this.valorRetidoIrrf;
    }

    public void setValorRetidoIrrf(BigDecimal valorRetidoIrrf) {
        if (valorRetidoIrrf != null) {
            this.valorRetidoIrrf = valorRetidoIrrf;
            this.vRetTribTot.setVIRRF(valorRetidoIrrf.toString());
        }
    }
}
