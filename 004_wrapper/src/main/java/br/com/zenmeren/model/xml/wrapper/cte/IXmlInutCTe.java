package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;

/**
 * 
 * Interface para gerenciar a classe do xml de inutilizacao CTE
 * 
 */
public interface IXmlInutCTe extends IXmlInutDFe {

}
