/*
 * Identifies a centralizing issuer by a CNPJ string and a UF, each with a getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.util.UF;

public interface IXmlInfFatCentralNfCom {
	/* Elementos */
	String getCnpj();
	void setCnpj(String cnpj);
	UF getUfEmitenteCentralizador();
	void setUfEmitenteCentralizador(UF ufEmitenteCentralizador);
}
