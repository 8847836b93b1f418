/*
 * Wraps the PIS tax group of an NFCom item, holding base, rate and amount as BigDecimal copies of
 * the XML text. Each setter writes the new value to both the field and the XML element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlPisProdutoNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlPisProdutoNfComV100 implements IXmlPisProdutoNfCom {

	private final TNFCom.InfNFCom.Det.Imposto.PIS		pis;

	private BigDecimal	vBc;
	private BigDecimal	pPis;
	private BigDecimal	vPis;

	public XmlPisProdutoNfComV100(TNFCom.InfNFCom.Det.Imposto.PIS pis) {
		Args.notNull(pis, "PIS");
		this.pis = pis;
		initObjects();
	}

	/**
	 * The XML text is parsed with the BigDecimal string constructor, so text that is not a plain
	 * number throws NumberFormatException.
	 */
	private void initObjects() {
		vBc = new BigDecimal(pis.getVBC());
		pPis = new BigDecimal(pis.getPPIS());
		vPis = new BigDecimal(pis.getVPIS());
	}

	public String getCst() {
		return pis.getCST().toString();
	}

	public void setCst(String pisCst) {
		this.pis.setCST(TNFCom.InfNFCom.Det.Imposto.PIS.CST.Enum.forString(pisCst));
	}

	public BigDecimal getValorBaseCalculoPis() {
		return vBc;
	}

	/**
	 * toString keeps the scale, so 10.50 is written to the XML as "10.50".
	 */
	public void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis) {
		this.vBc = valorBaseCalculoPis;
		pis.setVBC(valorBaseCalculoPis.toString());
	}

	public BigDecimal getAliquotaPis() {
		return pPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.pPis = aliquotaPis;
		pis.setPPIS(aliquotaPis.toString());
	}

	public BigDecimal getValorPis() {
		return vPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.vPis = valorPis;
		pis.setVPIS(valorPis.toString());
	}

}
