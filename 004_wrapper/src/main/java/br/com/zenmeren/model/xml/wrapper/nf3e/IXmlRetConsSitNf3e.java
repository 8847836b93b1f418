/*
 * Fixes the document type of a situation-query reply to RET_CONS_SIT_NF3E, and narrows its
 * protocol and event-process getters to NF3e types.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;

import java.util.List;

public interface IXmlRetConsSitNf3e extends IXmlRetConsSitDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_SIT_NF3E;
	}

	@Override
	public IXmlProtNf3e getProtDFe();

	@Override
	public List<IXmlProcEventoNf3e> getProcsEventoDFe();

}
