/*
 * Adapts the InfServico block of a CTe OS. It returns the service description as stored and wraps
 * the optional InfQ child.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfQtdCargaOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfServicoOS;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm.InfServico;

public class XmlInfServicoOSV400 implements IXmlInfServicoOS {

	private InfServico infServico;

	XmlInfServicoOSV400(InfServico infServico) {
		this.infServico = infServico;
	}

	@Override
	public String getDescServ() {
		return infServico.getXDescServ();
	}

	@Override
	public IXmlInfQtdCargaOS getInfQ() {
		// Builds a new InfQ wrapper on every call, or returns null when InfQ is absent.
		return infServico.getInfQ() != null ? new XmlInfServicoInfQV400(infServico.getInfQ()) : null;
	}

}
