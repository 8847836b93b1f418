package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes especificas do rodoviario
 * 
 */
public interface IXmlInfModal {

	IXmlInfModalRodo getModalRodo();

}
