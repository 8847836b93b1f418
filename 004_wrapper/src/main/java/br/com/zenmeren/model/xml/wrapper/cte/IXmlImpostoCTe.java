package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes referentes aos tributos incidentes sobre o CTe
 * 
 */
public interface IXmlImpostoCTe {

	IXmlImpostoIcmsCTe getImpostoIcms();

	Double getVTotTrib();

}
