package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes Dados dos veiculos
 * 
 */
public interface IXmlInfVeiculos {

	String getRenavam();

	String getPlaca();

	String getTara();

	String getUFLicenciamento();

}
