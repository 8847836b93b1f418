/*
 * Wraps the cargo group of a normal CTe 3.00. Optional values become null, and each quantity entry
 * becomes a wrapper that reads through to its XML item.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfQtdCarga;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.InfCarga;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCargaV300 implements IXmlInfCarga {

	private InfCarga infCarga;

	/**
	 * infCTeNorm must be non-null. The cargo element is taken once and reused by every getter.
	 */
	XmlInfCargaV300(InfCTeNorm infCTeNorm) {
		this.infCarga = infCTeNorm.getInfCarga();
	}

	public Double getVCarga() {
		// vCarga is optional and is converted to a Double only when set.
		if (infCarga.isSetVCarga()) {
			return Double.valueOf(infCarga.getVCarga());
		}
		return null;
	}

	public String getProdPred() {
		return infCarga.getProPred();
	}

	public String getXOutCat() {
		if (infCarga.isSetXOutCat()) {
			return infCarga.getXOutCat();
		}
		return null;
	}

	public List<IXmlInfQtdCarga> getInfQtdCarga() {
		// Unlike the other list getters in this package, this result is never null: a cargo with
		// no InfQ entries gives an empty list.
		List<IXmlInfQtdCarga> infQtdCarga = new ArrayList<IXmlInfQtdCarga>();
		InfCarga.InfQ[] infQArray = infCarga.getInfQArray();
		for (final InfCarga.InfQ item : infQArray) {
			infQtdCarga.add(new IXmlInfQtdCarga() {
				@Override
				public Integer getCUnid() {
					// Each call reads the item again, and cUnid is narrowed with intValue().
					return item.getCUnid().intValue();
				}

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
