package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.dfeholder.util.IChaveAcesso;

/**
 * 
 * Fornece as informacoes dos dados das NFe´s vinculadas aos CTe´s de bonificacao ou devolucao
 * 
 */
public interface IXmlIdDocAntEle {

	IChaveAcesso getChCTeType();

}
