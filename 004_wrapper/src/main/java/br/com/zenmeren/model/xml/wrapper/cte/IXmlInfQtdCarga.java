package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes das quantidades em si das cargas transportadas
 * 
 */
public interface IXmlInfQtdCarga {

	Integer getCUnid();

	String getTpMed();

	Double getQCarga();

}
