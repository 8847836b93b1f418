/*
 * Marks a receipt-query response as the NFCom kind and exposes its protocols as NFCom protocol
 * wrappers.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;

import java.util.List;

public interface IXmlRetConsReciNfCom extends IXmlRetConsReciDFe {

	/**
	 * Returns a fixed constant, so implementations need not override it.
	 */
	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_RECI_NFCOM;
	}
	/* Elementos */
	List<IXmlProtNfCom> getProts();
}
