package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;

/**
 * Retorno da consulta cadastro de contribuinte
 */
public interface IXmlRetConsCadContribuinteCTe extends IXmlRetConsCadContribuinte {

}
