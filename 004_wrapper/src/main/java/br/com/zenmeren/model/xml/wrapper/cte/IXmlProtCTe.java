package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

/**
 * 
 * Interface para gerenciar o XML do protocolo CT-e
 * 
 */
public interface IXmlProtCTe extends IXmlProtDFe {

}
