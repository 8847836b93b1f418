package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes dos dados das seguradoras e das Apolices de Av.
 * Transporte
 * 
 */
public interface IXmlInfSeg {

	Integer getRespSeg();

	String getXSeg();

	String getNApol();

	String getNAver();

	Double getVCarga();

}
