package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Informações dos documentos contidos na carga transportada
 * 
 */
public interface IXmlInfDoc {

	List<IXmlInfNF> getInfNF();

	List<IXmlInfNFe> getInfNFe();

	List<IXmlInfOutros> getInfOutros();

}
