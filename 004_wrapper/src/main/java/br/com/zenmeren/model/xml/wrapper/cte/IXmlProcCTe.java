package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

/**
 * 
 * Interface para gerenciar o XML do Processo do CTE
 * 
 */
public interface IXmlProcCTe extends IXmlProcDFe {

	@Override
	IXmlCTe getXmlDFe();

	@Override
	IXmlProtCTe getXmlProtDFe();

}
