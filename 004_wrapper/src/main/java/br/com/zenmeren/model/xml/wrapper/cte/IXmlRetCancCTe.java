package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetCancDFe;

//TODO avaliar a necessidade de implementar o retorno do cancelamento do CT-e
@Deprecated
public interface IXmlRetCancCTe extends IXmlRetCancDFe {

}
