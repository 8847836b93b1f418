/*
 * Version 1.00 MDF-e distributed document that forwards the interested party, XML and NSU to
 * AbstractXmlDocDistDFe and fixes its version at DIST_MDFE_1_00.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistMDFeV100 extends AbstractXmlDocDistDFe<IXmlMDFe> {

	public XmlDocDistMDFeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_MDFE_1_00;
	}

}
