package br.com.zenmeren.xml.sign;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.xml.sign.support.SignException;

public interface IXmlSigner{

	<E extends IXmlAssinavel> E sign(E xmlAssinavel) throws SignException;

	/**
	 * Retorna se a assinatura em xmlAssinavel é válida
	 */
	boolean signatureIsValid(IXmlAssinavel xmlAssinavel) throws SignException;
	
}
