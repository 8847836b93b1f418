/*
 * Exposes the Imp block of a CTe's infCte: the ICMS wrapper is built once in the constructor, and
 * the optional total tax value vTotTrib is returned as a Double, or null when absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte2_00.TCTe;

public class XmlImpostoCTeV200 implements IXmlImpostoCTe {
	
	private TCTe.InfCte.Imp imp;
	private IXmlImpostoIcmsCTe icms;


	XmlImpostoCTeV200(TCTe.InfCte infCte) {
		this.imp = infCte.getImp();
		this.icms = new XmlImpostoIcmsCTeV200(imp.getICMS());
	}

	@Override
	public IXmlImpostoIcmsCTe getImpostoIcms() {
		return this.icms;
	}

	public Double getVTotTrib() {
		if(imp.isSetVTotTrib()){
			return Double.valueOf(imp.getVTotTrib());
		}
		
		return null;
	}


}
