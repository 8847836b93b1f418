package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlICMSProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;
import br.com.zenmeren.sat.TICMS;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * This copies one CF-e item's ICMS data into a value object: the origin as an Integer, the
 * situation code, and the rate and amount as Double. Only four groups are looked for, ICMS00,
 * ICMS40, ICMSSN102 and ICMSSN900, all of type TICMS. When none of them is set, every field stays
 * null.
 */
class XmlICMSProdutoCFeV006 implements IXmlICMSProdutoCFe {

	private Integer orig;
	private String cST;
	private Double pIcms;
	private Double vIcms;

	XmlICMSProdutoCFeV006(CFeDocument.CFe.InfCFe.Det.Imposto.ICMS icms) {
		TICMS grupo = getGrupoICMS(icms);
		if (grupo != null) {
			// createInteger and createDouble return null for a null string and throw
			// NumberFormatException for text that is not a number.
			this.orig = NumberUtils.createInteger(grupo.getOrig());
			// Regime normal informa CST (ICMS00/ICMS40), Simples Nacional informa CSOSN (ICMSSN102/ICMSSN900)
			this.cST = grupo.isSetCST() ? grupo.getCST() : grupo.getCSOSN();
			this.pIcms = NumberUtils.createDouble(grupo.getPICMS());
			this.vIcms = NumberUtils.createDouble(grupo.getVICMS());
		}
	}

	/**
	 * The first group set, in the order written, is returned. A null icms or no matching group
	 * gives null, and any other ICMS group is not recognized.
	 */
	private static TICMS getGrupoICMS(CFeDocument.CFe.InfCFe.Det.Imposto.ICMS icms) {
		if (icms == null) {
			return null;
		} else if (icms.isSetICMS00()) {
			return icms.getICMS00();
		} else if (icms.isSetICMS40()) {
			return icms.getICMS40();
		} else if (icms.isSetICMSSN102()) {
			return icms.getICMSSN102();
		} else if (icms.isSetICMSSN900()) {
			return icms.getICMSSN900();
		}
		return null;
	}

	@Override
	public Integer getOrig() {
		return orig;
	}

	@Override
	public void setOrig(Integer orig) {
		this.orig = orig;
	}

	@Override
	public String getCST() {
		return cST;
	}

	@Override
	public void setCST(String cST) {
		this.cST = cST;
	}

	@Override
	public Double getPIcms() {
		return pIcms;
	}

	@Override
	public void setPIcms(Double pIcms) {
		this.pIcms = pIcms;
	}

	@Override
	public Double getVIcms() {
		return vIcms;
	}

	@Override
	public void setVIcms(Double vIcms) {
		this.vIcms = vIcms;
	}
}
