package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes correspondente à Nota Fiscal Eletronica (DANFE)
 * 
 */
public interface IXmlInfNFe {

	String getChaveAcesso();

}
