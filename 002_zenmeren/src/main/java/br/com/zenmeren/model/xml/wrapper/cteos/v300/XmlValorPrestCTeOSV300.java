/*
 * Exposes the vPrest element of an infCte node: the total and receivable service values parsed to
 * Double, plus the list of named components. Each call reads and parses the values from the
 * element again.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte3_00.TCTeOS;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCTeOSV300 implements IXmlValorPrestCTe {
	private TCTeOS.InfCte.VPrest vPrest;

	XmlValorPrestCTeOSV300(TCTeOS.InfCte infCte) {
		this.vPrest = infCte.getVPrest();
	}

	@Override
	public String toString() {
		return "XmlValorPrestCTeOSV300 [getVTPrest()=" + getVTPrest() + ", getVRec()=" + getVRec()
				+ ", getCompPrest()=" + getCompPrest() + "]";
	}

	public Double getVTPrest(){
		// Amounts are decimal text in the XML, so "150.00" parses to 150.0.
		return Double.parseDouble(vPrest.getVTPrest());
	}

	public Double getVRec(){
		return Double.parseDouble(vPrest.getVRec());
	}

	public List<IXmlCompPrestCTe> getCompPrest(){
		List<IXmlCompPrestCTe> comPrest = null;

		// Returns null rather than an empty list when there are no components. Each Comp element
		// becomes an anonymous view that reads its name and value on demand.
		if(vPrest.getCompArray().length != 0) {
			comPrest = new ArrayList<IXmlCompPrestCTe>();
			TCTeOS.InfCte.VPrest.Comp[] compPrestArray = vPrest.getCompArray();

			for (TCTeOS.InfCte.VPrest.Comp item : compPrestArray) {
				comPrest.add(new IXmlCompPrestCTe() {
					@Override
					public String getXNome(){
						return item.getXNome();
					}

					@Override
					public Double getVComp(){
						return Double.parseDouble(item.getVComp());
					}
				});
			}
		}

		return comPrest;
	}
}
