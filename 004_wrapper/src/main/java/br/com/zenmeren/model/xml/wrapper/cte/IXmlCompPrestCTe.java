package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informações dos componentes valor da prestacao de servico do
 * objeto de tranferencia do XML
 * 
 */
public interface IXmlCompPrestCTe {

	String getXNome();

	Double getVComp();

}
