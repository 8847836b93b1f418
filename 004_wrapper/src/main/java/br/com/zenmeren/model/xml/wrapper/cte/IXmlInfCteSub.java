package br.com.zenmeren.model.xml.wrapper.cte;

public interface IXmlInfCteSub {

	String getChCte();

	String getRefCteAnu();

	IXmlTomaICMS getTomaICMS();

	// Indicador de Alteração de TOMA
	// 0-NÃO (Padrão)
	// 1-SIM
	Integer getIndAlteraToma();

}
