/*
 * Wraps the normal-CTe group of a CTe 3.00 infCte. The cargo and substitution wrappers are built
 * once in the constructor, while the document, modal and previous-document wrappers are created
 * anew on each call. getInfModal passes the modal element on as serialized XML text rather than as
 * a typed bean.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCTeNormV300 implements IXmlInfCTeNorm {

	private InfCTeNorm infCTeNorm;

	private IXmlInfCarga infCarga;
	private IXmlInfCteSub infCteSub;

	/**
	 * infCte must be non-null. The infCTeNorm group must also be present, because XmlInfCargaV300
	 * and XmlInfCteSubV300 call into it at once.
	 */
	XmlInfCTeNormV300(InfCte infCte) {
		this.infCTeNorm = infCte.getInfCTeNorm();
		this.infCarga = new XmlInfCargaV300(infCTeNorm);
		this.infCteSub = new XmlInfCteSubV300(infCTeNorm);
	}

	@Override
	public IXmlInfCarga getInfCarga() {
		return infCarga;
	}

	@Override
	public List<IXmlInfSeg> getInfSeg() {
		return null;
	}

	@Override
	public IXmlInfDoc getInfDoc() {
		// Returns null when infDoc is absent. Otherwise it returns a fresh wrapper each time.
		if (infCTeNorm.isSetInfDoc()) {
			return new XmlInfDocV300(infCTeNorm);
		}
		return null;
	}

	@Override
	public IXmlInfModal getInfModal() {
		// xmlText() serializes the modal element, so XmlInfModalV300 receives a string, not the
		// bean. The modal element must be present.
		return new XmlInfModalV300(infCTeNorm.getInfModal().xmlText());
	}

	@Override
	public IXmlInfCteSub getInfCteSub() {
		return infCteSub;
	}

	@Override
	public List<IXmlEmiDocAnt> getEmiDocAnt() {
		List<IXmlEmiDocAnt> emiDocAnt = null;
		// The result is null when DocAnt is absent or has no EmiDocAnt entries. Otherwise it holds
		// one wrapper per entry, in document order.
		if (infCTeNorm.getDocAnt() != null && infCTeNorm.getDocAnt().getEmiDocAntArray().length > 0) {
			emiDocAnt = new ArrayList<IXmlEmiDocAnt>();
			for (InfCTeNorm.DocAnt.EmiDocAnt item : infCTeNorm.getDocAnt().getEmiDocAntArray()) {
				emiDocAnt.add(new XmlEmiDocAntV300(item));
			}
		}
		return emiDocAnt;
	}
}
