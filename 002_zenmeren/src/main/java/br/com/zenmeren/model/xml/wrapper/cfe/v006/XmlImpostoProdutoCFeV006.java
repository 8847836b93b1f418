/*
 * This gathers one CF-e item's tax data: the approximate tax total plus the ICMS, PIS and COFINS
 * wrappers. A null imposto leaves all four members null.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlCOFINSProdutoCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlICMSProdutoCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlImpostoProdutoCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlPISProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;

import org.apache.commons.lang3.math.NumberUtils;

class XmlImpostoProdutoCFeV006 implements IXmlImpostoProdutoCFe {

	private Double vTotTrib;
	private IXmlICMSProdutoCFe icms;
	private IXmlPISProdutoCFe pis;
	private IXmlCOFINSProdutoCFe cofins;

	XmlImpostoProdutoCFeV006(CFeDocument.CFe.InfCFe.Det.Imposto imposto) {
		if (imposto != null) {
			// Valor aproximado dos tributos do item (Lei 12.741/2012)
			this.vTotTrib = NumberUtils.createDouble(imposto.getVItem12741());
			// ICMS is wrapped only when the element is present, so getIcms can return null. The
			// PIS and COFINS wrappers are created whenever imposto exists, and their fields stay
			// null if no group is set.
			if (imposto.isSetICMS()) {
				this.icms = new XmlICMSProdutoCFeV006(imposto.getICMS());
			}
			this.pis = new XmlPISProdutoCFeV006(imposto.getPIS());
			this.cofins = new XmlCOFINSProdutoCFeV006(imposto.getCOFINS());
		}
	}

	@Override
	public Double getvTotTrib() {
		return vTotTrib;
	}

	@Override
	public IXmlICMSProdutoCFe getIcms() {
		return icms;
	}

	@Override
	public IXmlPISProdutoCFe getPis() {
		return pis;
	}

	@Override
	public IXmlCOFINSProdutoCFe getCofins() {
		return cofins;
	}
}
