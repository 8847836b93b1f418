/*
 * Extends the generic protocol wrapper with a fiscal-message code and message text, both plain
 * Strings that can be read and set.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

public interface IXmlProtNf3e extends IXmlProtDFe {

	/*
	 * Códigos da mensagem do fisco
	 */
	public String getCodigoMensagemFisco();

	public void setCodigoMensagemFisco( String codigoMensagemFisco );

	public String getMensagemFisco();

	public void setMensagemFisco( String mensagemFisco );

}
