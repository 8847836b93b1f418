/*
 * Wraps the infCTeNorm element of a CT-e 1.04 infCte and hands out per-version wrappers for its
 * cargo, insurance and modal parts. The cargo wrapper is built once in the constructor and reused.
 * The insurance and modal wrappers are built anew on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.InfCTeNorm.Seg;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCTeNormV104 implements IXmlInfCTeNorm {

	private InfCTeNorm infCTeNorm;

	private IXmlInfCarga infCarga;

	XmlInfCTeNormV104(InfCte infCte) {
		this.infCTeNorm = infCte.getInfCTeNorm();
		this.infCarga = new XmlInfCargaV104(infCTeNorm);
	}

	@Override
	public IXmlInfCarga getInfCarga() {
		return infCarga;
	}

	@Override
	public List<IXmlInfSeg> getInfSeg() {
		List<IXmlInfSeg> seg = null;
		// Returns null rather than an empty list when there is no seg entry; otherwise returns one
		// XmlInfSegV104 per seg, in document order.
		if (infCTeNorm.getSegArray().length != 0) {
			seg = new ArrayList<>();
			Seg[] segArray = infCTeNorm.getSegArray();
			for (Seg item : segArray) {
				seg.add(new XmlInfSegV104(item));
			}
		}
		return seg;
	}

	@Override
	public IXmlInfDoc getInfDoc() {
		return null;
	}

	@Override
	public IXmlInfModal getInfModal() {
		// Passes the infModal element as XML text so that XmlInfModalV104 can re-parse it into the
		// modal-specific type.
		return new XmlInfModalV104(infCTeNorm.getInfModal().xmlText());
	}

	@Override
	public IXmlInfCteSub getInfCteSub() {
		return null;
	}

	@Override
	public List<IXmlEmiDocAnt> getEmiDocAnt() {
		return null;
	}
}
