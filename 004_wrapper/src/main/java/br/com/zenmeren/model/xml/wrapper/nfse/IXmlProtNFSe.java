/*
 * Adds a Long number and a Date to IXmlProtDFe.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

import java.util.Date;

public interface IXmlProtNFSe extends IXmlProtDFe {

	Long getNumero();

	Date getDataEmissao();

}
