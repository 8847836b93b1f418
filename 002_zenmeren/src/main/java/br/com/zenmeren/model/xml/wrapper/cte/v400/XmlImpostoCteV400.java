/*
 * Wraps the tax group of a CT-e 4.00 infCte. The package-private constructor eagerly builds the
 * ICMS wrapper from the group's ICMS element.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte4_00.TCTe;

public class XmlImpostoCteV400 implements IXmlImpostoCTe {

	private TCTe.InfCte.Imp imp;
	private IXmlImpostoIcmsCTe icms;
	
	XmlImpostoCteV400(TCTe.InfCte infCte) {
		this.imp = infCte.getImp();
		this.icms = new XmlImpostoIcmsCteV400(this.imp.getICMS());
	}
	
	@Override
	public IXmlImpostoIcmsCTe getImpostoIcms() {
		return this.icms;
	}

	public Double getVTotTrib() {
		// Returns null when vTotTrib is not set. Otherwise its text is parsed with Double.valueOf.
		if (this.imp.isSetVTotTrib()) {
			return Double.valueOf(this.imp.getVTotTrib());
		} else {
			return null;
		}
	}
}
