package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.Date;

/**
 * 
 * Fornece as informacoes dos dados das NF’s,NF’s-e vinculadas a CTe´s do tipo de bonificacao ou devolucao
 * 
 */
public interface IXmlIdDocAntPap {

	Integer getTpDoc();

	Integer getSerie();

	Integer getSubSer();

	String getNDoc();

	Date getDEmi();

}
