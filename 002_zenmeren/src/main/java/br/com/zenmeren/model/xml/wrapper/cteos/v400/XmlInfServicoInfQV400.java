/*
 * Adapts the InfQ element to IXmlInfQtdCargaOS. It returns the qCarga text as stored, with no
 * numeric conversion.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfQtdCargaOS;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ;

public class XmlInfServicoInfQV400 implements IXmlInfQtdCargaOS {

	private InfQ infQ;

	XmlInfServicoInfQV400(InfQ infQ) {
		this.infQ = infQ;
	}

	@Override
	public String getQCarga() {
		return infQ.getQCarga();
	}

}
