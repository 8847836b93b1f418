/*
 * Full CF-e product view that adds barcode, NCM, CFOP, unit price, discount and other charges to
 * the summary product fields.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Classe produto do XML CF-e SAT
 * 
 */
public interface IXmlProdutoCFe extends IXmlResumoProdutoCFe {

	String getCEAN();

	void setCEAN(String cEAN);

	String getNCM();

	void setNCM(String nCM);

	String getCFOP();

	void setCFOP(String cFOP);

	Double getVUnCom();

	void setVUnCom(Double vUnCom);

	Double getVDesconto();

	void setVDesconto(Double vDesconto);

	Double getVOutro();

	void setVOutro(Double vOutro);

	/**
	 * These last three values have getters but no setters, so they can only be read through this
	 * interface.
	 */
	Double getVRatDesc();

	Double getVRatAcres();

	Double getVItem();
}
