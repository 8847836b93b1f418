/*
 * Version 1.00 MDF-e distribution event document: passes the interested party, XML and NSU
 * unchanged to AbstractXmlDocDistEventoDFe and reports DIST_MDFE_1_00 as its version.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistEventoDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEventoMDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistEventoMDFeV100 extends AbstractXmlDocDistEventoDFe<IXmlEventoMDFe> {

	public XmlDocDistEventoMDFeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_MDFE_1_00;
	}

}
