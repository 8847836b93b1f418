/*
 * Ties distributed NFe event documents to the 1.00 distribution version by passing everything to
 * the abstract base and fixing getVersaoType.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistEventoNFeV100 extends AbstractXmlDocDistEventoDFe<IXmlEventoNFe> {

	public XmlDocDistEventoNFeV100(
			final UCpfCnpj documentoInteressado,
			final String xml,
			final Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_NFE_1_00;
	}

}
