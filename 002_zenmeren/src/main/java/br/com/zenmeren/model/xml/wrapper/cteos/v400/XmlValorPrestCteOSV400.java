/*
 * Exposes the vPrest block of a CTe OS. Its decimal text fields are parsed to Double on every
 * call, and each Comp entry is shown through an anonymous view that reads from that entry.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.VPrest;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCteOSV400 implements IXmlValorPrestCTe {
	
	private VPrest vPrest;

	XmlValorPrestCteOSV400(InfCte infCte) {
		vPrest = infCte.getVPrest();
	}

	@Override
	public String toString() {
		// Calls every getter, so it parses the values and fails the same way they do.
		return "XmlValorPrestCTeOSV400 [getVTPrest()=" + getVTPrest() + ", getVRec()=" + getVRec() + ", getCompPrest()="
				+ getCompPrest() + "]";
	}

	@Override
	public Double getVTPrest() {
		// Parses on each call, so "1500.00" becomes 1500.0. Text that is not numeric makes
		// Double.parseDouble throw NumberFormatException.
		return Double.parseDouble(vPrest.getVTPrest());
	}

	@Override
	public Double getVRec() {
		return Double.parseDouble(vPrest.getVRec());
	}

	@Override
	public List<IXmlCompPrestCTe> getCompPrest() {
		List<IXmlCompPrestCTe> comPrest = null;
		// Returns null, not an empty list, when vPrest has no Comp entries.
		if (vPrest.getCompArray().length != 0) {
			comPrest = new ArrayList<>();
			VPrest.Comp[] compPrestArray = vPrest.getCompArray();
			for (VPrest.Comp item : compPrestArray) {
				// Each call builds a new list. The views keep a reference to their Comp item and
				// parse vComp every time it is read.
				comPrest.add(new IXmlCompPrestCTe() {

					@Override
					public String getXNome() {
						return item.getXNome();
					}

					@Override
					public Double getVComp() {
						return Double.parseDouble(item.getVComp());
					}
				});
			}
		}
		return comPrest;
	}

}
