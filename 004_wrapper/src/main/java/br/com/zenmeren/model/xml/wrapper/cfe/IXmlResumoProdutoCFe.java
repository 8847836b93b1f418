/*
 * Core product fields with getters and setters: code, description and unit as text, and quantity
 * and product value as Doubles.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Resumo de produto
 * 
 */
public interface IXmlResumoProdutoCFe {

	String getCProd();

	void setCProd(String cProd);

	String getXProd();

	void setXProd(String xProd);

	String getUCom();

	void setUCom(String uCom);

	Double getQCom();

	void setQCom(Double qCom);

	Double getVProd();

	void setVProd(Double vProd);

}
