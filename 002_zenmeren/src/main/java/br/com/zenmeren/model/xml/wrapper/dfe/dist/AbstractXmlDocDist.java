/*
 * Base class for distributed documents. It keeps the interested party's document and the NSU given
 * at construction. Requests for XML text go to the wrapped document returned by the subclass's
 * getXmlDoc, and the version comes from the subclass's getVersaoType.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDist<E extends IXmlDocumento> implements IXmlDocDist<E> {

	private final UCpfCnpj documentoInteressado;

	private final Long nsu;

	public AbstractXmlDocDist(final UCpfCnpj documentoInteressado, final Long nsu) {
		this.documentoInteressado = documentoInteressado;
		this.nsu = nsu;
	}

	@Override
	public Long getNsu() {
		return this.nsu;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return this.documentoInteressado;
	}

	@Override
	public String getXmlText() {
		// Both text variants delegate to the subclass's wrapped document; the boolean overload
		// passes the declaration flag through unchanged.
		return this.getXmlDoc().getXmlText();
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return this.getXmlDoc().getXmlText(xmlDecl);
	}

	@Override
	public String getVersao() {
		return this.getVersaoType().getVersao();
	}

}
