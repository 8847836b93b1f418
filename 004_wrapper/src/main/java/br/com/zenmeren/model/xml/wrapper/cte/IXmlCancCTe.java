package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlCancDFe;

/**
 * 
 * Interface para gerenciar o xml de cancelamento CTE
 * 
 */
@Deprecated
public interface IXmlCancCTe extends IXmlCancDFe {

}
