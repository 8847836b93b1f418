/*
 * Builds version-independent wrappers for the paper and electronic entries of one
 * previous-document identification group. Each XML array is converted into a list of wrappers
 * once, at construction. Either list stays null when the source group is null or its array is
 * empty, so callers must test for null rather than for an empty list.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntEle;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntPap;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class XmlIdDocAntV300 implements IXmlIdDocAnt {

	private List<IXmlIdDocAntPap> idDocAntPap;
	private List<IXmlIdDocAntEle> idDocAntEle;

	public XmlIdDocAntV300(IdDocAnt idDocAnt) {
		List<IXmlIdDocAntPap> idDocAntPap = null;
		List<IXmlIdDocAntEle> idDocAntEle = null;
		// The values are gathered in locals and stored in the fields at the end, so both fields
		// are assigned on every path, including a null idDocAnt.
		if (idDocAnt != null) {
			IdDocAntPap[] idDocAntPapArray = idDocAnt.getIdDocAntPapArray();
			// ArrayUtils.isNotEmpty is false for both a null array and a zero-length one, so
			// either case leaves the paper list null.
			if (ArrayUtils.isNotEmpty(idDocAntPapArray)) {
				idDocAntPap = new ArrayList<IXmlIdDocAntPap>();
				for (IdDocAntPap item : idDocAntPapArray) {
					idDocAntPap.add(new XmlIdDocAntPapV300(item));
				}
			}
			IdDocAntEle[] idDocAntEleArray = idDocAnt.getIdDocAntEleArray();
			if (ArrayUtils.isNotEmpty(idDocAntEleArray)) {
				idDocAntEle = new ArrayList<IXmlIdDocAntEle>();
				for (IdDocAntEle item : idDocAntEleArray) {
					idDocAntEle.add(new XmlIdDocAntEleV300(item));
				}
			}
		}
		this.idDocAntEle = idDocAntEle;
		this.idDocAntPap = idDocAntPap;
	}

	/**
	 * Returns the list built in the constructor, not a copy, so changes a caller makes to it show
	 * up in later calls.
	 */
	@Override
	public List<IXmlIdDocAntPap> getIdDocAntPap() {
		return (idDocAntPap);
	}

	@Override
	public List<IXmlIdDocAntEle> getIdDocAntEle() {
		return (idDocAntEle);
	}
}
