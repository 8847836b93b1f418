/*
 * Wraps a distribution summary that is already built. Unlike the XML-based wrappers, nothing is
 * parsed here, and every getter delegates straight to the summary passed in.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistResumoDFe<E extends IXmlResumoDFe> extends AbstractXmlDocDist<E> {

	private final E resumoDFe;

	/**
	 * The argument order differs from the XML-parsing wrappers: the NSU comes before the summary
	 * object.
	 */
	public AbstractXmlDocDistResumoDFe(final UCpfCnpj docInteressado, final Long nsu, final E resumoDFe) {
		super(docInteressado, nsu);
		this.resumoDFe = resumoDFe;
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
		return this.getXmlDoc().getChaveAcessoType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.resumoDFe;
	}

}
