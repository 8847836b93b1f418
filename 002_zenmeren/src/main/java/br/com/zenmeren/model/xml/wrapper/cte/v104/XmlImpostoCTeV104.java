/*
 * Exposes a CT-e 1.04 imp group: the ICMS wrapper is built once in the constructor.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte1_04.TCTe;

public class XmlImpostoCTeV104 implements IXmlImpostoCTe {

	private TCTe.InfCte.Imp imp;
	private IXmlImpostoIcmsCTe icms;

	XmlImpostoCTeV104(TCTe.InfCte infCte) {
		this.imp = infCte.getImp();
		icms = new XmlImpostoIcmsCTeV104(imp.getICMS());
	}

	@Override
	public IXmlImpostoIcmsCTe getImpostoIcms() {
		return icms;
	}

	public Double getVTotTrib() {
		// vTotTrib is optional: absent gives null, not zero.
		if (imp.isSetVTotTrib()) {
			return Double.valueOf(imp.getVTotTrib());
		}
		return null;
	}
}
