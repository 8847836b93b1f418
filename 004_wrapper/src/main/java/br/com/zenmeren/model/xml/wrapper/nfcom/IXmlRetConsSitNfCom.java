/*
 * Specializes the situation-query response for NFCom with a fixed document type and narrowed
 * protocol and event-list getters.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;

import java.util.List;

public interface IXmlRetConsSitNfCom  extends IXmlRetConsSitDFe{
	/**
	 * Default returns a constant that implementations inherit without overriding.
	 */
	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_SIT_NFCOM;
	}
	/* Elementos */
	@Override
	IXmlProtNfCom getProtDFe();
	@Override
	List<IXmlProcEventoNfCom> getProcsEventoDFe();
}
