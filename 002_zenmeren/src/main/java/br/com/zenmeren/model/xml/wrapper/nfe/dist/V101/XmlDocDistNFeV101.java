/*
 * Ties the generic distributed-document base to NFe wrappers under the fixed version
 * DIST_NFE_1_01, passing the interested party, XML and NSU straight to the base class.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistNFeV101 extends AbstractXmlDocDistDFe<IXmlNFe> {

	public XmlDocDistNFeV101(UCpfCnpj documentoInteressado, String xml, Long nsu) {
		super(documentoInteressado, xml, nsu);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_NFE_1_01;
	}
}
