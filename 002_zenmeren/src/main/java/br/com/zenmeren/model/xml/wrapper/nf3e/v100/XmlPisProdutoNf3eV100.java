/*
 * Wraps the PIS group of an NF3E item. CST and the base, rate and amount are read from the bean
 * once, at construction: the CST as the text of its enumerated code and the amounts as BigDecimal.
 * Getters return the cached values. Each setter skips null or blank input, then updates the cache
 * and the bean together.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlPisProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlPisProdutoNf3eV100 implements IXmlPisProdutoNf3e {

    private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.PIS pis;

    private String cst;
    private BigDecimal valorBaseCalculoPis;
    private BigDecimal aliquotaPis;
    private BigDecimal valorPis;

    XmlPisProdutoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.PIS pis) {
        Args.notNull(pis, "pis");
        this.pis = pis;
        initObjects();
    }

    /**
     * Amounts go through the BigDecimal string constructor, so their scale is kept, and text that
     * is not a decimal number makes construction fail.
     */
    private void initObjects() {
        cst = pis.getCST().toString();
        valorBaseCalculoPis = new BigDecimal(pis.getVBC());
        aliquotaPis = new BigDecimal(pis.getPPIS());
        valorPis = new BigDecimal(pis.getVPIS());
    }

    public String getCst() {
        return cst;
    }

    /**
     * The text is mapped to the schema's CST enumeration through forString before it is stored in
     * the bean, while the cache keeps the text as given.
     */
    public void setCst(String pisCst) {
        if (StringUtils.isNotBlank(pisCst)) {
            cst = pisCst;
            pis.setCST(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.PIS.CST.Enum.forString(pisCst));
        }
    }

    public BigDecimal getValorBaseCalculoPis() {
        return valorBaseCalculoPis;
    }

    public void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis) {
        if (valorBaseCalculoPis != null) {
            this.valorBaseCalculoPis = valorBaseCalculoPis;
            pis.setVBC(valorBaseCalculoPis.toString());
        }
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        if (aliquotaPis != null) {
            this.aliquotaPis = aliquotaPis;
            pis.setPPIS(aliquotaPis.toString());
        }
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        if (valorPis != null) {
            this.valorPis = valorPis;
            pis.setVPIS(valorPis.toString());
        }
    }
}
