/*
 * Exposes the service-value block (vPrest) of a CT-e 4.00 infCte, parsing its decimal strings into
 * Double and adapting each component entry to IXmlCompPrestCTe.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte4_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCteV400 implements IXmlValorPrestCTe {
	private TCTe.InfCte.VPrest vPrest;

	XmlValorPrestCteV400(TCTe.InfCte infCte) {
		// vPrest is taken once at construction. Later reads go to that same element.
		this.vPrest = infCte.getVPrest();
	}

	@Override
	public Double getVTPrest() {
		// Double.parseDouble turns "1250.50" into 1250.5 and throws on null or malformed text.
		return Double.parseDouble(vPrest.getVTPrest());
	}

	public Double getVRec() {
		return Double.parseDouble(vPrest.getVRec());
	}

	public List<IXmlCompPrestCTe> getCompPrest() {
		List<IXmlCompPrestCTe> comPrest = null;
		// Returns null, not an empty list, when there are no Comp entries. Otherwise it keeps
		// array order with one adapter per Comp.
		if (vPrest.getCompArray().length != 0) {
			comPrest = new ArrayList<IXmlCompPrestCTe>();
			TCTe.InfCte.VPrest.Comp[] compPrestArray = vPrest.getCompArray();
			for (TCTe.InfCte.VPrest.Comp item : compPrestArray) {
				comPrest.add(new IXmlCompPrestCTe() {
					public String getXNome() {
						return item.getXNome();
					}

					public Double getVComp() {
						// Parsed on each call, so "150.00" gives 150.0.
						return Double.parseDouble(item.getVComp());
					}
				});
			}
		}
		return comPrest;
	}

}
