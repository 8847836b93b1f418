/*
 * Version 1.00 MDF-e distributed processed document that hands the interested party, XML and NSU
 * to AbstractXmlDocDistProcDFe and always reports DIST_MDFE_1_00.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistProcDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcMDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistProcMDFeV100 extends AbstractXmlDocDistProcDFe<IXmlProcMDFe> {

	public XmlDocDistProcMDFeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_MDFE_1_00;
	}

}
