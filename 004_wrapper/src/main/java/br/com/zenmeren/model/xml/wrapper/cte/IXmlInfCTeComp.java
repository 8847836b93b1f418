package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Classe que fornece as informacoes correspondente ao CTe complementado do
 * objeto de tranferencia do XML
 * 
 */
public interface IXmlInfCTeComp {

	List<String> getChCTe();

}
