/*
 * Wraps the substitution group of a normal CTe 3.00. Every getter returns null when the group or
 * its optional field is absent. The tomaICMS wrapper is built once, and only when that element is
 * present.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.InfCteSub;

public class XmlInfCteSubV300 implements IXmlInfCteSub {

	private InfCteSub infCteSub;

	private IXmlTomaICMS tomaICMS;

	/**
	 * infCTeNorm must be non-null. A missing infCteSub is stored as null and checked by each
	 * getter.
	 */
	public XmlInfCteSubV300(InfCTeNorm infCTeNorm) {
		this.infCteSub = infCTeNorm.getInfCteSub();
		if (infCteSub != null && infCteSub.isSetTomaICMS()) {
			this.tomaICMS = new XmlTomaICMSV300(infCteSub.getTomaICMS());
		}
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
		if (infCteSub != null && infCteSub.isSetRefCteAnu()) {
			return infCteSub.getRefCteAnu();
		}
		return null;
	}

	@Override
	public IXmlTomaICMS getTomaICMS() {
		return (tomaICMS);
	}

	@Override
	public Integer getIndAlteraToma() {
		if (infCteSub != null && infCteSub.isSetIndAlteraToma()) {
			// indAlteraToma is optional. When set, it is narrowed to an Integer through
			// intValue().
			return infCteSub.getIndAlteraToma().intValue();
		}
		return null;
	}
}
