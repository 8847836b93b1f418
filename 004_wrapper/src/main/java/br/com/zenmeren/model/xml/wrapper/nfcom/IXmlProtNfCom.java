/*
 * Extends the generic protocol wrapper with the tax authority's message code and message text,
 * both read and written as String.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

public interface IXmlProtNfCom extends IXmlProtDFe {
	/* Elementos */
	String getCodigoMensagemFisco();
	void setCodigoMensagemFisco(String codigoMensagemFisco);
	String getMensagemFisco();
	void setMensagemFisco(String mensagemFisco);
}
