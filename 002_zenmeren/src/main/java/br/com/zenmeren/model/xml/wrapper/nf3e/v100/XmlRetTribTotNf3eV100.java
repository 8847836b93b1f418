/*
 * Wraps the vRetTribTot total group of an NF3e 1.00 document, holding four withheld amounts as
 * BigDecimal fields parsed once at construction. Getters return those fields. Each setter ignores
 * null, otherwise updates the field and writes its toString text into the same bean, so the fields
 * and the XML stay in step.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetTribTotNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

public class XmlRetTribTotNf3eV100 implements IXmlRetTribTotNf3e {

    /**
     * Held by reference, so setter writes land in the caller's document.
     */
    private final TNF3E.InfNF3E.Total.VRetTribTot vRetTribTot;

    private BigDecimal valorRetidoPis;
    private BigDecimal valorRetidoCofins;
    private BigDecimal valorRetidoCsll;
    private BigDecimal valorRetidoIrrf;

    public XmlRetTribTotNf3eV100(TNF3E.InfNF3E.Total.VRetTribTot vRetTribTot) {
        // A null group is rejected before initObjects dereferences it.
        Args.notNull(vRetTribTot, "vRetTribTot");
        this.vRetTribTot = vRetTribTot;
        this.initObjects();
    }

    private void initObjects() {
        // All four amounts must be present and numeric, or the BigDecimal constructor throws;
        // "0.00" keeps scale 2.
        this.valorRetidoPis = new BigDecimal(vRetTribTot.getVRetPIS());
        this.valorRetidoCofins = new BigDecimal(vRetTribTot.getVRetCofins());
        this.valorRetidoCsll = new BigDecimal(vRetTribTot.getVRetCSLL());
        this.valorRetidoIrrf = new BigDecimal(vRetTribTot.getVIRRF());
    }

    @Override
    public BigDecimal getValorRetidoPis() {
        return valorRetidoPis;
    }

    @Override
    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        // Null leaves both the field and the bean unchanged, so no amount can be cleared here.
        if (valorRetidoPis != null) {
            this.valorRetidoPis = valorRetidoPis;
            vRetTribTot.setVRetPIS(valorRetidoPis.toString());
        }
    }

    @Override
    public BigDecimal getValorRetidoCofins() {
        return valorRetidoCofins;
    }

    @Override
    public void setValorRetidoCofins(BigDecimal valorRetidoCofins) {
        if (valorRetidoCofins != null) {
            this.valorRetidoCofins = valorRetidoCofins;
            vRetTribTot.setVRetCofins(valorRetidoCofins.toString());
        }
    }

    @Override
    public BigDecimal getValorRetidoCsll() {
        return valorRetidoCsll;
    }

    @Override
    public void setValorRetidoCsll(BigDecimal valorRetidoCsll) {
        if (valorRetidoCsll != null) {
            this.valorRetidoCsll = valorRetidoCsll;
            vRetTribTot.setVRetCSLL(valorRetidoCsll.toString());
        }
    }

    @Override
    public BigDecimal getValorRetidoIrrf() {
        return valorRetidoIrrf;
    }

    @Override
    public void setValorRetidoIrrf(BigDecimal valorRetidoIrrf) {
        if (valorRetidoIrrf != null) {
            this.valorRetidoIrrf = valorRetidoIrrf;
            vRetTribTot.setVIRRF(valorRetidoIrrf.toString());
        }
    }
}
