package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes dos motoristas
 * 
 */
public interface IXmlInfMotoristas {

	String getNome();

	String getCPF();

}
