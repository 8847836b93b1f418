/*
 * Wraps an electronic previous-document identifier and keeps only its chCTe as a ChaveAcesso. The
 * key stays null when either the element or its chCTe is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntEle;
import br.inf.portalfiscal.cte4_00.TCTe;

public class XmlIdDocAntEleV400 implements IXmlIdDocAntEle {

	private IChaveAcesso chCTeType;
	
	public XmlIdDocAntEleV400(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle idDocAntEle) {
		if (idDocAntEle != null && idDocAntEle.getChCTe() != null) {
			this.chCTeType = new ChaveAcesso(idDocAntEle.getChCTe());
		}
	}

	public IChaveAcesso getChCTeType() {
		return this.chCTeType;
	}
}
