package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

public interface IXmlProtCTeOS extends IXmlProtDFe {

  //TODO metodos especificos do CT-e sera aqui

}
