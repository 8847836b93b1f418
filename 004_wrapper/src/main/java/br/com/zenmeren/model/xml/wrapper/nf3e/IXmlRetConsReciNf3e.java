/*
 * Marks a receipt-query reply as RET_CONS_RECI_NF3E through a fixed default, and lists its NF3e
 * protocols.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;

import java.util.List;

public interface IXmlRetConsReciNf3e extends IXmlRetConsReciDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_RECI_NF3E;
	}

	public List<IXmlProtNf3e> getProts();

}
