package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;

/**
 * 
 * Interface para gerenciar a classe que verifica o status do servico na sefaz
 * 
 */
public interface IXmlConsStatServCTe extends IXmlConsStatServDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CONS_STAT_SERV_CTE;
	}

}
