/*
 * Narrows the DFe send batch to NFCom documents, routing the generic setter and adder to typed
 * methods.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

import java.util.List;

public interface IXmlEnviNfCom extends IXmlEnviDFe {

	@Override
	IXmlNfCom getDFe();

	/**
	 * Casts before delegating, so a non-IXmlNfCom argument fails with ClassCastException; addDFe
	 * casts the same way.
	 */
	@Override
	default void setDFe(IXmlDFe xmlDFe) {
		setNfeCom((IXmlNfCom) xmlDFe);
	}

	void setNfeCom(IXmlNfCom nfeCom);

	@Override
	default boolean addDFe(IXmlDFe xmlDFe) {
		return addNfeCom((IXmlNfCom) xmlDFe);
	}

	boolean addNfeCom(IXmlNfCom nfeCom);

	@Override
	List<IXmlNfCom> getDFes();
}
