/*
 * Wraps a distributed event. The constructor parses the XML into an event wrapper through the
 * shared factory. Every getter then reads from that wrapper, mapping the event's author onto the
 * emitter slot.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistEventoDFe<E extends IXmlEventoDFe> extends AbstractXmlDocDist<E> {

	private E xmlEvento;

	public AbstractXmlDocDistEventoDFe(final UCpfCnpj documentoInteressado, final String xml, final Long nsu) {
		super(documentoInteressado, nsu);
		this.xmlEvento = (E) XmlWrapperFactory.getInstance().getXmlEventoDFe(xml);
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// For events, the document reported as emitter is the event's author document.
		return this.getXmlDoc().getDocumentoAutorType();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getXmlDoc().getTipoAmbienteType();
	}

	@Override
	 public IChaveAcesso getChaveAcessoType() {
		// The key is returned as the interface type, so no CFe filtering is applied, unlike the
		// document wrappers.
		return this.getXmlDoc().getChaveAcessoType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.xmlEvento;
	}

}
