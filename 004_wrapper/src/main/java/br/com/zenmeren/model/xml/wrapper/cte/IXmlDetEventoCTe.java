package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

/**
 * 
 * Informa os dados dos eventos de acordo com suas respectivas descricoes
 * 
 */
public interface IXmlDetEventoCTe extends IXmlDetEvento {

}
