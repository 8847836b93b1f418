package br.com.zenmeren.model.xml.wrapper.cte;

public interface IXmlTomaICMS {

  String getRefNFe();

  /**
   * <b>refNF</b> | grupo: refNF |
   * Informações da NF que está sendo transportada
   */
  IXmlRefNF getRefNF();

  String getRefCte();

}
