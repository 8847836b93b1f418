/*
 * Exposes the name, CPF/CNPJ document and state of the issuing body, all read-only.
 */
package br.com.zenmeren.model.nfe.support;

import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

public interface IAvulsa {

	String getNomeOrgaoAvulsa();

	UCpfCnpj getDocumentoOrgaoAvulsaType();

	UF getUfOrgaoAvulsaType();

}
