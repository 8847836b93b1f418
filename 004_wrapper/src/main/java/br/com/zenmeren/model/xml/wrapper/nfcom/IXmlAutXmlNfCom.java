/*
 * Holds an authorized party's CNPJ or CPF, both optional, so an implementation may carry either
 * one.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.util.Optional;

public interface IXmlAutXmlNfCom {
	/* Elementos */
	Optional<String> getCnpjAutorizado();
	void setCnpjAutorizado(String cnpjAutorizado);
	Optional<String> getCpfAutorizado();
	void setCpfAutorizado(String cpfAutorizado);
}
