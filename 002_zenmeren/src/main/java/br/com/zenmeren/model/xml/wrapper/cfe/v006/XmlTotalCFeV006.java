/*
 * Wraps the total group of a CF-e. The ICMS totals become a nested XmlICMSTotCFeV006 only when
 * that subgroup is present, and vCFe is parsed to Double; a null total leaves both fields null.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlICMSTotCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlTotalCFe;
import br.com.zenmeren.sat.CFeDocument;

import org.apache.commons.lang3.math.NumberUtils;

class XmlTotalCFeV006 implements IXmlTotalCFe {

	private IXmlICMSTotCFe icmsTot;

	private Double vCFe;

	XmlTotalCFeV006(CFeDocument.CFe.InfCFe.Total total) {
		if (total != null) {
			// With no ICMSTot element, getICMSTot returns null, not an empty wrapper.
			if (total.isSetICMSTot()) {
				this.icmsTot = new XmlICMSTotCFeV006(total.getICMSTot());
			}
			this.vCFe = NumberUtils.createDouble(total.getVCFe());
		}
	}

	@Override
	public IXmlICMSTotCFe getICMSTot() {
		return icmsTot;
	}

	@Override
	public Double getVCFe() {
		return vCFe;
	}
}
