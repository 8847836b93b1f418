/*
 * Adapts the infServico element. It returns the service description and wraps the optional infQ
 * quantity in a new XmlInfServicoInfQV300 on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfQtdCargaOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfServicoOS;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlInfServicoOSV300 implements IXmlInfServicoOS {
	private TCTeOS.InfCte.InfCTeNorm.InfServico infServico;

	XmlInfServicoOSV300(TCTeOS.InfCte.InfCTeNorm.InfServico infServico) {
		this.infServico = infServico;
	}

	@Override
	public String getDescServ() {
		return infServico.getXDescServ();
	}

	@Override
	public IXmlInfQtdCargaOS getInfQ() {
		// Returns null when infQ is absent, so callers must check the result before reading the
		// quantity.
		return infServico.getInfQ() != null ? new XmlInfServicoInfQV300(infServico.getInfQ()) : null;
	}

}
