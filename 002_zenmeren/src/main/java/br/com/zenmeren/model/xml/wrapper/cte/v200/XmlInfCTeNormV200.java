/*
 * Wraps the <infCTeNorm> part of a version 2.00 CT-e and hands out wrappers for its cargo,
 * insurance, document and modal sections. The cargo wrapper is built once in the constructor and
 * reused. The document and modal getters create a fresh wrapper on every call, and getInfSeg a
 * fresh list, all from the stored node.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.Seg;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCTeNormV200 implements IXmlInfCTeNorm {
	
	private InfCTeNorm infCTeNorm;
	private IXmlInfCarga infCarga;
	
	XmlInfCTeNormV200(InfCte infCte) {
		// The node is taken from the given InfCte once, and the cargo wrapper reads its <infCarga>
		// at construction time.
		infCTeNorm = infCte.getInfCTeNorm();
		infCarga = new XmlInfCargaV200(infCTeNorm);
	}
	
	@Override
	public IXmlInfCarga getInfCarga() {
		return infCarga;
	}
	
	@Override
	public List<IXmlInfSeg> getInfSeg() {
		List<IXmlInfSeg> seg = null;
		
		// Returns null, not an empty list, when there is no <seg>.
		if(infCTeNorm.getSegArray().length != 0) {
			seg = new ArrayList<>();
			Seg[] segArray = infCTeNorm.getSegArray();
			
			for(Seg item : segArray) {
				seg.add(new XmlInfSegV200(item));
			}
		}
		
		return seg;
	}

	@Override
	public IXmlInfDoc getInfDoc() {
		if(infCTeNorm.isSetInfDoc()) {
			return new XmlInfDocV200(infCTeNorm);
		}

		return null;
	}

	@Override
	public IXmlInfModal getInfModal() {
		// The modal is passed on as XML text, which XmlInfModalV200 parses again into a typed
		// <rodo> document.
		return new XmlInfModalV200(infCTeNorm.getInfModal().xmlText());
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
