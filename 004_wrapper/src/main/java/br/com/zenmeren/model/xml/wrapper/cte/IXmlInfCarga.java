package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Fornece as informacoes das cargas transportadas
 * 
 */
public interface IXmlInfCarga {

	Double getVCarga();

	String getProdPred();

	String getXOutCat();

	List<IXmlInfQtdCarga> getInfQtdCarga();

}
