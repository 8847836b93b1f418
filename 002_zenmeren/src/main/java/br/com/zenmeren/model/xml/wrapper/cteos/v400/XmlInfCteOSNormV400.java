/*
 * Wraps the InfCTeNorm block of an InfCte and exposes it through IXmlInfCTeOSNorm. The constructor
 * reads the block once and builds the substitution wrapper at that point. The other getters build
 * new wrapper objects on every call from the stored block. They return an empty list or null when
 * the matching child element is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfCTeOSNorm;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfServicoOS;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm.Seg;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCteOSNormV400 implements IXmlInfCTeOSNorm {

	private InfCTeNorm infCTeNorm;
	private IXmlInfCteSub infCteSub;

	XmlInfCteOSNormV400(InfCte infCte) {
		// Assumes the InfCte carries an InfCTeNorm, because the next line hands it to
		// XmlInfCteOSSubV400, which reads from it at once.
		infCTeNorm = infCte.getInfCTeNorm();
		infCteSub = new XmlInfCteOSSubV400(infCTeNorm);
	}

	@Override
	public List<IXmlInfSeg> getInfSeg() {
		// Returns an empty list, never null, so callers can iterate even when no Seg entry exists.
		List<IXmlInfSeg> infSegList = new ArrayList<>();
		if (infCTeNorm.getSegArray() != null) {
			for (Seg seg : infCTeNorm.getSegArray()) {
				XmlInfSegOSV400 xmlInfSegOSV400 = new XmlInfSegOSV400(seg);
				infSegList.add(xmlInfSegOSV400);
			}
		}
		return infSegList;
	}

	@Override
	public IXmlInfModalOS getInfModal() {
		if (infCTeNorm.getInfModal() != null) {
			// The modal is passed on as its XML text, and XmlInfModalOSV400 parses that text again
			// into a typed document.
			return new XmlInfModalOSV400(infCTeNorm.getInfModal().xmlText());
		}
		return null;
	}

	@Override
	public IXmlInfCteSub getInfCteSub() {
		return infCteSub;
	}

	@Override
	public IXmlInfServicoOS getInfServico() {
		if (infCTeNorm.getInfServico() != null) {
			return new XmlInfServicoOSV400(infCTeNorm.getInfServico());
		}
		return null;
	}

}
