package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes correspondente a outros tipos de NF
 * 
 */
public interface IXmlInfOutros {

	String getTpDoc();

}
