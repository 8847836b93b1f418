/*
 * Version 1.00 MDF-e distributed processed event: hands the interested party, XML and NSU
 * unchanged to AbstractXmlDocDistProcEventoDFe and always reports DIST_MDFE_1_00 as its version.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistProcEventoMDFeV100 extends AbstractXmlDocDistProcEventoDFe<IXmlProcEventoMDFe> {

	public XmlDocDistProcEventoMDFeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_MDFE_1_00;
	}

}
