/*
 * Per-item PIS group with getters and setters. The CST is text, and base, rate, amount, quantity
 * base and per-unit rate are Doubles.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações do pis
 * 
 */
public interface IXmlPISProdutoCFe {

	String getCST();

	void setCST(String cST);

	Double getVBC();

	void setVBC(Double vBC);

	Double getPPIS();

	void setPPIS(Double pPis);

	Double getVPIS();

	void setVPIS(Double vPis);

	Double getQBCProd();

	void setQBCProd(Double qBCProd);

	Double getVAliqProd();
	
	void setVAliqProd(Double vAliqProd);

}
