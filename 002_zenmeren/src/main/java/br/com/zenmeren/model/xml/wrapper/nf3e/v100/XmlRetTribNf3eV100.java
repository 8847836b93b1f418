/*
 * Wraps the withheld-tax group of an NF3e 1.00 item, either a current item or a previous item.
 * Each constructor sets only its own bean field, so the other stays null. At construction the five
 * amounts are parsed into BigDecimal fields, and the getters return those rather than rereading
 * the bean. Each setter ignores null. Otherwise it updates the field and writes the value's text
 * into the bean that is held, keeping the two in step.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetTribNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class XmlRetTribNf3eV100 implements IXmlRetTribNf3e {

    /**
     * Only the constructor's own field is set; setters test them in this order.
     */
    private TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.RetTrib retTribDetItem;
    private br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det.DetItemAnt.RetTrib retTribDetItemAnterior;

    private BigDecimal valorRetidoPis;
    private BigDecimal valorRetidoCofins;
    private BigDecimal valorRetidoCsll;
    private BigDecimal valorBaseCalculoIrrf;
    private BigDecimal valorRetidoIrrf;

    /**
     * Args.notNull rejects a null group before parsing dereferences it.
     */
    XmlRetTribNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.RetTrib retTribDetItem) {
        Args.notNull(retTribDetItem, "DetItem.Imposto.RetTrib");
        this.retTribDetItem = retTribDetItem;
        this.initDetItemObjects();
    }

    XmlRetTribNf3eV100(@Nonnull br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det.DetItemAnt.RetTrib retTribDetItemAnterior) {
        Args.notNull(retTribDetItemAnterior, "DetItemAnt.RetTrib");
        this.retTribDetItemAnterior = retTribDetItemAnterior;
        this.initDetItemAnteriorObjects();
    }

    private void initDetItemObjects() {
        // Every amount must be present and numeric. New BigDecimal throws NullPointerException on
        // missing text and NumberFormatException on malformed text; "12.34" parses to 12.34 with
        // scale 2.
        this.valorRetidoPis = new BigDecimal(retTribDetItem.getVRetPIS());
        this.valorRetidoCofins = new BigDecimal(retTribDetItem.getVRetCofins());
        this.valorRetidoCsll = new BigDecimal(retTribDetItem.getVRetCSLL());
        this.valorBaseCalculoIrrf = new BigDecimal(retTribDetItem.getVBCIRRF());
        this.valorRetidoIrrf = new BigDecimal(retTribDetItem.getVIRRF());
    }

    /**
     * Same parsing as for a current item, reading the previous-item group instead.
     */
    private void initDetItemAnteriorObjects() {
        this.valorRetidoPis = new BigDecimal(retTribDetItemAnterior.getVRetPIS());
        this.valorRetidoCofins = new BigDecimal(retTribDetItemAnterior.getVRetCofins());
        this.valorRetidoCsll = new BigDecimal(retTribDetItemAnterior.getVRetCSLL());
        this.valorBaseCalculoIrrf = new BigDecimal(retTribDetItemAnterior.getVBCIRRF());
        this.valorRetidoIrrf = new BigDecimal(retTribDetItemAnterior.getVIRRF());
    }

    @Override
    public BigDecimal getValorRetidoPis() {
        return valorRetidoPis;
    }

    @Override
    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        // Null is ignored, so neither field nor bean can be cleared this way. BigDecimal.toString
        // keeps the scale: 10.50 is written as "10.50", but a value with negative scale such as
        // 1E+3 is written in exponent form.
        if (valorRetidoPis != null) {
            this.valorRetidoPis = valorRetidoPis;

            // The else-if means only the held group is written, never both.
            if (retTribDetItem != null) {
                retTribDetItem.setVRetPIS(valorRetidoPis.toString());

            } else if (retTribDetItemAnterior != null) {
                retTribDetItemAnterior.setVRetPIS(valorRetidoPis.toString());
            }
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

            if (retTribDetItem != null) {
                retTribDetItem.setVRetCofins(valorRetidoCofins.toString());

            } else if (retTribDetItemAnterior != null) {
                retTribDetItemAnterior.setVRetCofins(valorRetidoCofins.toString());
            }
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

            if (retTribDetItem != null) {
                retTribDetItem.setVRetCSLL(valorRetidoCsll.toString());

            } else if (retTribDetItemAnterior != null) {
                retTribDetItemAnterior.setVRetCSLL(valorRetidoCsll.toString());
            }
        }
    }

    @Override
    public BigDecimal getValorBaseCalculoIrrf() {
        return valorBaseCalculoIrrf;
    }

    @Override
    public void setValorBaseCalculoIrrf(BigDecimal valorBaseCalculoIrrf) {
        if (valorBaseCalculoIrrf != null) {
            this.valorBaseCalculoIrrf = valorBaseCalculoIrrf;

            if (retTribDetItem != null) {
                retTribDetItem.setVBCIRRF(valorBaseCalculoIrrf.toString());

            } else if (retTribDetItemAnterior != null) {
                retTribDetItemAnterior.setVBCIRRF(valorBaseCalculoIrrf.toString());
            }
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

            if (retTribDetItem != null) {
                retTribDetItem.setVIRRF(valorRetidoIrrf.toString());

            } else if (retTribDetItemAnterior != null) {
                retTribDetItemAnterior.setVIRRF(valorRetidoIrrf.toString());
            }
        }
    }
}
