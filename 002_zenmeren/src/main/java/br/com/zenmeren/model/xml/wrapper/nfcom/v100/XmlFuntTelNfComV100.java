/*
 * Wraps the FUNTTEL tax group of an NFCom item, keeping its base, rate and value as BigDecimal
 * fields. The constructor parses the three text fields once. After that the getters return only
 * the cached numbers, and each setter updates its field and writes the same number back as text
 * into the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFuntTelNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlFuntTelNfComV100 implements IXmlFuntTelNfCom {

    private final TNFCom.InfNFCom.Det.Imposto.FUNTTEL funttel;
    private BigDecimal vBc;
    private BigDecimal vBpFuntTel;
    private BigDecimal vFuntTel;

    /**
     * The element is stored before iniObjects runs because that method reads from it. Each of the
     * three texts must hold a decimal number, or new BigDecimal throws NumberFormatException.
     */
    public XmlFuntTelNfComV100(TNFCom.InfNFCom.Det.Imposto.FUNTTEL funttel) {
        Args.notNull(funttel, "FUNTTEL");
        this.funttel = funttel;
        iniObjects();
    }

    private void iniObjects() {
        vBc = new BigDecimal(funttel.getVBC());
        vBpFuntTel = new BigDecimal(funttel.getPFUNTTEL());
        vFuntTel = new BigDecimal(funttel.getVFUNTTEL());
    }

    @Override
    public BigDecimal getValorBaseCalculoFuntTel() {
        return vBc;
    }

    @Override
    public void setValorBaseCalculoFuntTel(BigDecimal valorBaseCalculoFuntTel) {
        // The value must be non-null because it is written with toString, which keeps its scale,
        // so 10.50 is stored as "10.50".
        this.vBc = valorBaseCalculoFuntTel;
        funttel.setVBC(valorBaseCalculoFuntTel.toString());
    }

    @Override
    public BigDecimal getAliquotaFuntTel() {
        return vBpFuntTel;
    }

    @Override
    public void setAliquotaFuntTel(BigDecimal aliquotaFuntTel) {
        this.vBpFuntTel = aliquotaFuntTel;
        funttel.setPFUNTTEL(aliquotaFuntTel.toString());
    }

    @Override
    public BigDecimal getValorFuntTel() {
        return vFuntTel;
    }

    @Override
    public void setValorFuntTel(BigDecimal valorFuntTel) {
        this.vFuntTel = valorFuntTel;
        funttel.setVFUNTTEL(valorFuntTel.toString());
    }
}
