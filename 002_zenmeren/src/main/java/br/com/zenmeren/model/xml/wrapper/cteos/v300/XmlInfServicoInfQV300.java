/*
 * Exposes the infQ quantity element of a service block, returning qCarga as raw schema text with
 * no numeric conversion.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfQtdCargaOS;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlInfServicoInfQV300 implements IXmlInfQtdCargaOS {
	private TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ infQ;

	XmlInfServicoInfQV300(TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ infQ) {
		this.infQ = infQ;
	}

	public String getQCarga() {
		return infQ.getQCarga();
	}
}
