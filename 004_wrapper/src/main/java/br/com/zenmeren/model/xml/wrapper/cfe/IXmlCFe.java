/*
 * Read view of a CF-e document that joins the generic DFe contract with recipient data. It exposes
 * the item list, totals, additional info and payments. Only the payment list can be replaced,
 * through setPags.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;

import java.util.List;

/**
 * 
 * Interface para gerenciar o xml do objeto
 * 
 */
public interface IXmlCFe extends IXmlDFe, IDestinatario {

	List<IXmlDetCFe> getDet();

	IXmlTotalCFe getTot();

	IXmlInfAdic getInfAdic();

	List<IXmlPagCFe> getPags();

	void setPags(List<IXmlPagCFe> pags);
	
}
