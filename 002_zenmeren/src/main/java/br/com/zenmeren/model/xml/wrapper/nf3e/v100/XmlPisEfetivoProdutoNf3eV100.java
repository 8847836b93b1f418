/*
 * Wraps the effective PIS group of an NF3E item. Its base, rate and amount text are parsed into
 * BigDecimal fields once, at construction. Getters return those cached values. Setters skip null,
 * then update the cache and write the value back to the bean as BigDecimal text, which keeps both
 * in step.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlPisEfetivoProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class XmlPisEfetivoProdutoNf3eV100 implements IXmlPisEfetivoProdutoNf3e {

    private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.PISEfet pisEfetivo;

    private BigDecimal valorBaseCalculoPisEfetivo;
    private BigDecimal aliquotaPisEfetivo;
    private BigDecimal valorPisEfetivo;

    XmlPisEfetivoProdutoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.PISEfet pisEfetivo) {
        Args.notNull(pisEfetivo, "PISEfet");
        this.pisEfetivo = pisEfetivo;
        initObjects();
    }

    /**
     * The BigDecimal string constructor keeps the scale of the text, so "10.50" reads back as
     * 10.50 rather than 10.5. Text that is not a decimal number makes construction fail with
     * NumberFormatException.
     */
    private void initObjects() {
        valorBaseCalculoPisEfetivo = new BigDecimal(pisEfetivo.getVBCPISEfet());
        aliquotaPisEfetivo = new BigDecimal(pisEfetivo.getPPISEfet());
        valorPisEfetivo = new BigDecimal(pisEfetivo.getVPISEfet());
    }

    public BigDecimal getValorBaseCalculoPisEfetivo() {
        return valorBaseCalculoPisEfetivo;
    }

    /**
     * The bean receives toString output, so the value's scale is written as it is: 7.00 with scale
     * 2 is written as "7.00".
     */
    public void setValorBaseCalculoPisEfetivo(BigDecimal valorBaseCalculoPisEfetivo) {
        if (valorBaseCalculoPisEfetivo != null) {
            this.valorBaseCalculoPisEfetivo = valorBaseCalculoPisEfetivo;
            pisEfetivo.setVBCPISEfet(valorBaseCalculoPisEfetivo.toString());
        }
    }

    public BigDecimal getAliquotaPisEfetivo() {
        return aliquotaPisEfetivo;
    }

    public void setAliquotaPisEfetivo(BigDecimal aliquotaPisEfetivo) {
        if (aliquotaPisEfetivo != null) {
            this.aliquotaPisEfetivo = aliquotaPisEfetivo;
            pisEfetivo.setPPISEfet(aliquotaPisEfetivo.toString());
        }
    }

    public BigDecimal getValorPisEfetivo() {
        return valorPisEfetivo;
    }

    public void setValorPisEfetivo(BigDecimal valorPisEfetivo) {
        if (valorPisEfetivo != null) {
            this.valorPisEfetivo = valorPisEfetivo;
            pisEfetivo.setVPISEfet(valorPisEfetivo.toString());
        }
    }
}
