/*
 * Get/set pairs for an item's ICMS group: origin as an Integer, CST as text, and rate and amount
 * as Doubles.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações do icms
 * 
 */
public interface IXmlICMSProdutoCFe {

	Integer getOrig();

	void setOrig(Integer orig);

	String getCST();

	void setCST(String cST);

	Double getPIcms();

	void setPIcms(Double vPIcms);

	Double getVIcms();

	void setVIcms(Double vIcms);

}
