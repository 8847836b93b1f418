/*
 * Reads the <infCarga> block of a version 2.00 normal CT-e: total value, main product, other
 * features and the quantity entries. Numeric text is turned into Double or Integer on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfQtdCarga;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.InfCarga;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCargaV200 implements IXmlInfCarga {
	
	private InfCarga infCarga;
	
	XmlInfCargaV200(InfCTeNorm infCTeNorm) {
		infCarga = infCTeNorm.getInfCarga();
	}
	
	@Override
	public Double getVCarga() {
		if(infCarga.isSetVCarga()) {
			// Converted with Double.valueOf on each call; an absent value gives null.
			return Double.valueOf(infCarga.getVCarga());
		}
		
		return null;
	}
	
	@Override
	public String getProdPred() {
		return infCarga.getProPred();
	}

	@Override
	public String getXOutCat() {
		if(infCarga.isSetXOutCat()) {
			return infCarga.getXOutCat();
		}
		
		return null;
	}

	@Override
	public List<IXmlInfQtdCarga> getInfQtdCarga() {
		// Unlike the other list getters here, this one returns an empty list, not null, when there
		// are no <infQ> entries.
		List<IXmlInfQtdCarga> infQtdCarga = new ArrayList<>();
		InfCarga.InfQ[] infQArray = infCarga.getInfQArray();
		
		for(InfCarga.InfQ item : infQArray) {
			infQtdCarga.add(new IXmlInfQtdCarga() {
				
				@Override
				public Integer getCUnid() {
					return item.getCUnid().intValue();
				}
				
				@Override
				public String getTpMed() {
					return item.getTpMed();
				}
				
				@Override
				public Double getQCarga() {
					// The quantity text is parsed on each call, so "1500.0000" gives 1500.0.
					return Double.valueOf(item.getQCarga());
				}
			});
		}

		return infQtdCarga;
	}
}
