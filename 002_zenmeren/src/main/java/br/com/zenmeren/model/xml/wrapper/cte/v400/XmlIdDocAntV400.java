/*
 * Turns the paper and electronic entries of a previous-document identifier into wrapper lists
 * once, in the constructor, and the getters return those lists.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntEle;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntPap;
import br.inf.portalfiscal.cte4_00.TCTe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class XmlIdDocAntV400 implements IXmlIdDocAnt {

	private List<IXmlIdDocAntPap> idDocAntPap;
	private List<IXmlIdDocAntEle> idDocAntEle;
	
	public XmlIdDocAntV400(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt idDocAnt) {
		// Locals are used so that each field is assigned exactly once, after both arrays have been
		// processed.
		List<IXmlIdDocAntPap> idDocAntPapAux = null;
		List<IXmlIdDocAntEle> idDocAntEleAux = null;
		
		if (idDocAnt != null) {
			// IdDocAntPap 
			TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap[] idDocAntPapArray = idDocAnt.getIdDocAntPapArray();
			// isNotEmpty covers both null and zero-length arrays, so no paper entries means the
			// list stays null, not empty.
			if (ArrayUtils.isNotEmpty(idDocAntPapArray)) {
				idDocAntPapAux = new ArrayList<IXmlIdDocAntPap>();
				for (TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap item: idDocAntPapArray) {
					idDocAntPapAux.add(new XmlIdDocAntPapV400(item));
				}
			}
				
			// IdDocAntEle 
			TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle[] idDocAntEleArray = idDocAnt.getIdDocAntEleArray();
			if (ArrayUtils.isNotEmpty(idDocAntEleArray)) {
				idDocAntEleAux = new ArrayList<IXmlIdDocAntEle>();
				for (TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle item: idDocAntEleArray) {
					idDocAntEleAux.add(new XmlIdDocAntEleV400(item));
				}
			}
		}
		
		// Either list is null when its array is absent or empty, or when idDocAnt itself is null.
		this.idDocAntEle = idDocAntEleAux;
		this.idDocAntPap = idDocAntPapAux;
	}

	public List<IXmlIdDocAntPap> getIdDocAntPap() {
		return this.idDocAntPap;
	}

	public List<IXmlIdDocAntEle> getIdDocAntEle() {
		return this.idDocAntEle;
	}
}
