/*
 * Wraps a plain fiscal document received through distribution. The constructor parses the XML once
 * through the shared wrapper factory. The remaining getters read emitter, environment, access key
 * and document type from that parsed wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistDFe<E extends IXmlDFe> extends AbstractXmlDocDist<E> {

	private E xmlDFe;

	public AbstractXmlDocDistDFe(final UCpfCnpj documentoInteressado, final String xml, final Long nsu) {
		super(documentoInteressado, nsu);
		// The cast to E is unchecked under erasure; the XML is parsed only here, and the result is
		// reused by every delegating getter.
		this.xmlDFe = (E) XmlWrapperFactory.getInstance().getXmlDFe(xml);
	}

	@Override
	public STATUS_DOCUMENTO getStatusDocumentoType() {
		// não tem, deixando nulo
		return null;
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return this.getXmlDoc().getDocumentoEmitenteType();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getXmlDoc().getTipoAmbienteType();
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		IChaveAcesso chaveAcessoType = this.getXmlDoc().getChaveAcessoType();
		// Only non-CFe keys are returned, cast to the concrete ChaveAcesso; a CFe key yields null
		// instead, because the return type cannot hold it.
		if (!chaveAcessoType.getModelo().isCfe()) {
			return (ChaveAcesso) chaveAcessoType;
		}
		return null;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.xmlDFe;
	}

}
