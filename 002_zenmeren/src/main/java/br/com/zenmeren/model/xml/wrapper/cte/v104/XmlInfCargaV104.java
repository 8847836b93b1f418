/*
 * Adapts the infCarga element of a CT-e 1.04 infCTeNorm to IXmlInfCarga, converting its values
 * into Double, Integer and String. The element is taken from infCTeNorm once in the constructor,
 * and every getter reads it live.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfQtdCarga;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.InfCTeNorm.InfCarga;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.InfCTeNorm.InfCarga.InfQ;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCargaV104 implements IXmlInfCarga {

	private InfCarga infCarga;

	XmlInfCargaV104(InfCTeNorm infCTeNorm) {
		this.infCarga = infCTeNorm.getInfCarga();
	}

	@Override
	public Double getVCarga() {
		if (infCarga.isSetVCarga()) {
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
		if (infCarga.isSetXOutCat()) {
			return infCarga.getXOutCat();
		}
		return null;
	}

	@Override
	public List<IXmlInfQtdCarga> getInfQtdCarga() {
		// Unlike the other list getters in this package, this one never returns null: with no infQ
		// it returns an empty list. Each entry reads its item on demand.
		List<IXmlInfQtdCarga> infQtdCarga = new ArrayList<>();
		InfQ[] infQArray = infCarga.getInfQArray();
		for (final InfQ item : infQArray) {
			infQtdCarga.add(new IXmlInfQtdCarga() {

				@Override
				public Integer getCUnid() {
					// Converts the unit code with intValue so that callers get an Integer.
					return item.getCUnid().intValue();
				}

				@Override
				public String getTpMed() {
					return item.getTpMed();
				}

				@Override
				public Double getQCarga() {
					return Double.valueOf(item.getQCarga());
				}
			});
		}
		return infQtdCarga;
	}
}
