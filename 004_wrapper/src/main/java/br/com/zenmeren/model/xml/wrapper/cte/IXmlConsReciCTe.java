package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;

/**
 * 
 * Interface para gerenciar o xml de consulta de recibo de CT-e
 * 
 */
public interface IXmlConsReciCTe extends IXmlConsReciDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CONS_RECI_CTE;
	}

}
