package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Fornece os dados dos identificadores dos documentos fiscais vinculados
 * 
 */
public interface IXmlIdDocAnt {

	List<IXmlIdDocAntPap> getIdDocAntPap();

	List<IXmlIdDocAntEle> getIdDocAntEle();

}
