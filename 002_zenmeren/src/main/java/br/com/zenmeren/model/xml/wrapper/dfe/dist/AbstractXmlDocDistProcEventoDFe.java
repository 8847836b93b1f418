/*
 * Wraps a distributed processed event, parsing the XML once through the shared factory. Emitter,
 * environment and access key are read from the inner event. The document type comes from the
 * process wrapper itself.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistProcEventoDFe<E extends IXmlProcEventoDFe> extends AbstractXmlDocDist<E> {

	private E procEvento;

	public AbstractXmlDocDistProcEventoDFe(final UCpfCnpj documentoInteressado, final String xml, final Long nsu) {
		super(documentoInteressado, nsu);
		this.procEvento = (E) XmlWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// The inner event's author document is reported as the emitter.
		return this.getXmlDoc().getXmlEvento().getDocumentoAutorType();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getXmlDoc().getXmlEvento().getTipoAmbienteType();
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// The key is returned as the interface type, so a CFe key passes through unfiltered.
		return this.getXmlDoc().getXmlEvento().getChaveAcessoType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.procEvento;
	}

}
