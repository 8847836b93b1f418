package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

public interface IXmlValorPrestCTe {

  /**
   * <b>vTPrest</b> (<b>vTPrest</b>) | 
   * Valor Total da Prestação do Serviço
   */
  Double getVTPrest();

  Double getVRec();

  List<IXmlCompPrestCTe> getCompPrest();

}
