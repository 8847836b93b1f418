/*
 * Wraps the GINFES 2.00 response to an NFSe cancellation request. The constructor first lets
 * GinfesTagsUtil strip an outer wrapper tag if one is present, then parses the rest as a
 * CancelarNfseRespostaDocument. A parse failure becomes an XmlWrapperException. Only getXmlText
 * uses the parsed document; the event accessors return null.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlRetEventoNfse;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.GinfesTagsUtil;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlProcEventoNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.org.ginfes.nfse2_00.CancelarNfseRespostaDocument;

import org.apache.xmlbeans.XmlException;

public class XmlProcEventoNfseGinfesV200 implements IXmlProcEventoNfseGinfes {

	private final CancelarNfseRespostaDocument cancelarNfseRespostaDocument;

	public XmlProcEventoNfseGinfesV200(String xml) {
		String xmlTratado = GinfesTagsUtil.removerTagGinfesOobjProcSeExistente(xml);

		try {
			cancelarNfseRespostaDocument = CancelarNfseRespostaDocument.Factory.parse(xmlTratado);
		} catch (XmlException e) {
			throw new XmlWrapperException("Erro ao fazer parse da resposta de retorno do envio de cancelamento layout Ginfes", e);
		}
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.GINFES_EVENTO_NFSE_2_00;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return cancelarNfseRespostaDocument.xmlText();
	}

	public IXmlAssinavel getXmlAssinavel() {
		return null;
	}

	@Override
	public IXmlEventoNFSe getXmlEvento() {
		return null;
	}

	@Override
	public IXmlRetEventoNfse getXmlRetEvento() {
		return null;
	}
}
