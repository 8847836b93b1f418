/*
 * Ties a distributed NFe summary to the 1.00 distribution version. The XML is turned into an
 * IXmlResumoDFe by the factory singleton, and that wrapper, not the raw XML, goes to the base
 * class.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistResumoNFeV100 extends AbstractXmlDocDistResumoDFe<IXmlResumoDFe> {

	public XmlDocDistResumoNFeV100(
			final UCpfCnpj docInteressado,
			final VERSAO_ME versao,
			final TIPO_AMBIENTE ambiente,
			final String xml,
			final Long nsu) {
		// versao and ambiente only steer the factory here; getVersaoType still returns the fixed
		// DIST_NFE_1_00.
		super(
				docInteressado,
				nsu,
				XmlWrapperDistDFeFactory.getInstance().getXmlResumoDFe(versao, ambiente, xml));
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_NFE_1_00;
	}

}
