/*
 * Read-only data of a model 1 invoice. Numbers are Longs; model, CFOP and emission date are text;
 * taxes and totals are Doubles.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * Fornece as informacoes das notas fiscais (mod 1)
 * 
 */
public interface IXmlInfNF {

	Long getNRoma();

	Long getNPed();

	String getModelo();

	Long getSerie();

	Long getNDoc();

	String getDEmi();

	Double getVBC();

	Double getVIcms();

	Double getVBCST();

	Double getVST();

	Double getVProd();

	Double getVNF();

	String getNCfop();

}
