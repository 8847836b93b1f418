package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações totais do CF-e SAT
 * 
 */
public interface IXmlTotalCFe {

	IXmlICMSTotCFe getICMSTot();

	Double getVCFe();

}
