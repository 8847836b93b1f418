/*
 * Exposes the substitution block of a CTe OS, reading only the substituted key from the XML. The
 * other interface values return null every time.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm.InfCteSub;

public class XmlInfCteOSSubV400 implements IXmlInfCteSub {

	private InfCteSub infCteSub;

	public XmlInfCteOSSubV400(InfCTeNorm infCTeNorm) {
		// Stays null when the normal block has no InfCteSub, and getChCte checks for that.
		this.infCteSub = infCTeNorm.getInfCteSub();
	}

	@Override
	public String getChCte() {
		if (infCteSub != null) {
			return infCteSub.getChCte();
		}
		return null;
	}

	@Override
	public String getRefCteAnu() {
		return null;
	}

	@Override
	public IXmlTomaICMS getTomaICMS() {
		return null;
	}

	@Override
	public Integer getIndAlteraToma() {
		return null;
	}

}
