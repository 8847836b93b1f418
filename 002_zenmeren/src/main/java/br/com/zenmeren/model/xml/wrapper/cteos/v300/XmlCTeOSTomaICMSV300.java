/*
 * Presents the TomaICMS element of a CT-e OS through IXmlTomaICMS: the NF-e key, the CT-e key and
 * the referenced-invoice wrapper each come back as null when absent.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlRefNF;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlCTeOSTomaICMSV300 implements IXmlTomaICMS {

	private TCTeOS.InfCte.InfCTeNorm.InfCteSub.TomaICMS tomaICMS;
	private IXmlRefNF refNF;

	public XmlCTeOSTomaICMSV300(TCTeOS.InfCte.InfCTeNorm.InfCteSub.TomaICMS tomaICMS) {
		this.tomaICMS = tomaICMS;
		// The refNF wrapper is built once here, so getRefNF returns the same object on each call,
		// or null when the element is unset.
		if (this.tomaICMS != null && this.tomaICMS.isSetRefNF()) {
			this.refNF = new XmlCTeOSRefNFV300(this.tomaICMS.getRefNF());
		}
	}

	@Override
	public String getRefNFe() {
		if (tomaICMS != null && tomaICMS.isSetRefNFe()) {
			return tomaICMS.getRefNFe();
		}
		return null;
	}

	@Override
	public IXmlRefNF getRefNF() {
		return refNF;
	}

	@Override
	public String getRefCte() {
		if (tomaICMS != null && tomaICMS.isSetRefCte()) {
			return tomaICMS.getRefCte();
		}
		return null;
	}

}
