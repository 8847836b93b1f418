package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações de pagamento do XML
 * 
 */
public interface IXmlPagCFe {

	Integer getTPag();

	void setTPag(Integer tPag);

	Double getVPag();

	void setVPag(Double vPag);

}
