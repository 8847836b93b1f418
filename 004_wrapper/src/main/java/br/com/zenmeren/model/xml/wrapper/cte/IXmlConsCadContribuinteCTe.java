/*
 * CT-e variant of the registry-query XML contract. It adds no members.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;

public interface IXmlConsCadContribuinteCTe extends IXmlConsCadContribuinte {

}
