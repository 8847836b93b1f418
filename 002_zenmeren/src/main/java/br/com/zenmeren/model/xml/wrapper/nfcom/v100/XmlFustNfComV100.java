/*
 * Wraps the FUST tax group of an NFCom item. The constructor parses base, rate and value from the
 * element's text into BigDecimal fields. Each setter updates its field and writes the same number
 * back as text, so the getters never re-read the XML.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFustNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlFustNfComV100 implements IXmlFustNfCom {

    private final TNFCom.InfNFCom.Det.Imposto.FUST fust;
    private BigDecimal vBc;
    private BigDecimal pFust;
    private BigDecimal vFust;

    /**
     * The element is assigned before initObject runs because that method reads it. Null or
     * non-numeric text makes new BigDecimal throw.
     */
    public XmlFustNfComV100(TNFCom.InfNFCom.Det.Imposto.FUST fust) {
        Args.notNull(fust, "FUST");
        this.fust = fust;
        initObject();
    }

    private void initObject() {
        vBc = new BigDecimal(fust.getVBC());
        pFust = new BigDecimal(fust.getPFUST());
        vFust = new BigDecimal(fust.getVFUST());
    }

    @Override
    public BigDecimal getValorBaseCalculoFust() {
        return vBc;
    }

    @Override
    public void setValorBaseCalculoFust(BigDecimal valorBaseCalculoFust) {
        this.vBc = valorBaseCalculoFust;
        fust.setVBC(valorBaseCalculoFust.toString());
    }

    @Override
    public BigDecimal getAliquotaFust() {
        return pFust;
    }

    @Override
    public void setAliquotaFust(BigDecimal aliquotaFust) {
        this.pFust = aliquotaFust;
        fust.setPFUST(aliquotaFust.toString());
    }

    @Override
    public BigDecimal getValorFust() {
        return vFust;
    }

    @Override
    public void setValorFust(BigDecimal valorFust) {
        // toString can switch to exponent notation for very small numbers, so 0.00000001 is
        // written as "1E-8".
        this.vFust = valorFust;
        fust.setVFUST(valorFust.toString());
    }
}
