/*
 * Reads the vPrest block of a CT-e 1.04 infCte as numbers and a list of components. Monetary text
 * values are parsed with Double.parseDouble on each call. getCompPrest adapts each Comp element
 * into an anonymous IXmlCompPrestCTe that reads through to that element.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte1_04.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCTeV104 implements IXmlValorPrestCTe {
	
	/**
	 * Captured once in the constructor, so later reads see edits made to this same vPrest element.
	 */
	private TCTe.InfCte.VPrest vPrest;
	
	XmlValorPrestCTeV104(TCTe.InfCte infCte) {
		this.vPrest = infCte.getVPrest();
	}

	@Override
	public Double getVTPrest() {
		// Text that is not a decimal throws NumberFormatException; for example "150.00" gives
		// 150.0.
		return Double.parseDouble(vPrest.getVTPrest());
	}

	@Override
	public Double getVRec() {
		return Double.parseDouble(vPrest.getVRec());
	}

	@Override
	public List<IXmlCompPrestCTe> getCompPrest() {
		List<IXmlCompPrestCTe> comPrest = null;
		// When there are no Comp elements the method returns null, not an empty list, so callers
		// must check for null. Two Comp elements give a two-item list in document order.
		if(vPrest.getCompArray().length != 0) {
			comPrest = new ArrayList<>();
			TCTe.InfCte.VPrest.Comp[] compPrestArray = vPrest.getCompArray();
			
			for(TCTe.InfCte.VPrest.Comp item : compPrestArray) {
				comPrest.add(
						new IXmlCompPrestCTe() {
							
							@Override
							public String getXNome() {
								return item.getXNome();
							}
							
							@Override
							public Double getVComp() {
								return Double.parseDouble(item.getVComp());
							}
						}
				);
			}
		}
		
		return comPrest;
	}
	
}
