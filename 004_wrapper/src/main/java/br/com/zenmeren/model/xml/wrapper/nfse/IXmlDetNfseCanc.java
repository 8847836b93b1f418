/*
 * Extends IXmlDetEvento with two String getters, getCodigoCancelamento and getJustificativa.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

public interface IXmlDetNfseCanc extends IXmlDetEvento {

	String getCodigoCancelamento();

	String getJustificativa();

}
