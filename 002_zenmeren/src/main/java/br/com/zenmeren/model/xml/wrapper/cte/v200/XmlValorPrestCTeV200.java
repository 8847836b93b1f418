/*
 * Reads the service values of a CT-e 2.00 from the vPrest child of the infCte passed in, parsing
 * vTPrest, vRec and each component value from text to Double.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte2_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCTeV200 implements IXmlValorPrestCTe {
	
	private TCTe.InfCte.VPrest vPrest;
	
	XmlValorPrestCTeV200(TCTe.InfCte infCte) {
		this.vPrest = infCte.getVPrest();
	}
	
	@Override
	public Double getVTPrest() {
		// Double.parseDouble reads "1.50" as 1.5 but throws NumberFormatException on "1,50".
		return Double.parseDouble(vPrest.getVTPrest());
	};
	
	public Double getVRec() {
		return Double.parseDouble(vPrest.getVRec());
	};
	
	public List<IXmlCompPrestCTe> getCompPrest() {
		
		List<IXmlCompPrestCTe> comPrest = null;
		
		// With no Comp entries this returns null, not an empty list; each entry otherwise becomes
		// an anonymous wrapper that reads its Comp item on every call.
		if (vPrest.getCompArray().length != 0) {
			
			comPrest = new ArrayList<IXmlCompPrestCTe>();
			final TCTe.InfCte.VPrest.Comp[] compPrestArray = vPrest.getCompArray();
			
			for (final TCTe.InfCte.VPrest.Comp item : compPrestArray) {
				
				comPrest.add(new IXmlCompPrestCTe() {
					
					@Override
					public String getXNome() {
						return item.getXNome();
					};
					
					@Override
					public Double getVComp() {
						return Double.parseDouble(item.getVComp());
					};
				});
				
			}
			
		}
		
		return comPrest;
		
	}
}
