/*
 * Wraps the optional infCteSub element of a version-3.00 InfCTeNorm node, exposing its key, its
 * refCteAnu reference and its tomaICMS block through IXmlInfCteSub. The constructor reads the
 * element once, and every getter returns null when the element is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlInfCTeOSSubV300 implements IXmlInfCteSub {
	private TCTeOS.InfCte.InfCTeNorm.InfCteSub infCteSub;
	private IXmlTomaICMS tomaICMS;

	public XmlInfCTeOSSubV300(TCTeOS.InfCte.InfCTeNorm infCTeNorm) {
		infCteSub = infCTeNorm.getInfCteSub();

		// The tomaICMS wrapper is built only when the element exists and carries tomaICMS, so
		// getTomaICMS returns null in every other case.
		if (infCteSub != null && infCteSub.isSetTomaICMS()) {
			tomaICMS = new XmlCTeOSTomaICMSV300(this.infCteSub.getTomaICMS());
		}
	}

	public String getChCte() {
		if (infCteSub != null) {
			return infCteSub.getChCte();
		}

		return null;
	}

	@Override
	public String getRefCteAnu() {
		if (infCteSub != null && infCteSub.isSetRefCteAnu()) {
			return infCteSub.getRefCteAnu();
		}
		
		return null;
	}

	public IXmlTomaICMS getTomaICMS() {
		return tomaICMS;
	}

	@Override
	public Integer getIndAlteraToma() {
		return null; // Não existe na layout do CTeOS
	}

}
