/*
 * Wraps a distributed cancellation process, with the XML parsed once into a process wrapper
 * through the shared factory. Emitter, environment and access key are read from its inner
 * cancellation element. The document type comes from the process wrapper itself.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistProcCancDFe<E extends IXmlProcCancDFe> extends AbstractXmlDocDist<E> {

	private E procCanc;

	public AbstractXmlDocDistProcCancDFe(final UCpfCnpj documentoInteressado, final String xml, final Long nsu) {
		super(documentoInteressado, nsu);
		this.procCanc = (E) XmlWrapperFactory.getInstance().getXmlProcCancDFe(xml);
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// The emitter is taken from the CNPJ embedded in the cancellation's access key rather than
		// from a separate emitter field.
		return this.getXmlDoc().getXmlCanc().getChaveAcessoType().getCnpjEmitente();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getXmlDoc().getXmlCanc().getTipoAmbienteType();
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		return this.getXmlDoc().getXmlCanc().getChaveAcessoType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.procCanc;
	}

}
