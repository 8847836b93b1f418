/*
 * Marks a service-status query return as CT-e by fixing getTipoDocumentoType to
 * RET_CONS_STAT_SERV_CTE, so implementors need not override it.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;

public interface IXmlRetConsStatServCTe extends IXmlRetConsStatServDFe {

  @Override
  default TIPO_DOCUMENTO getTipoDocumentoType() {
    return TIPO_DOCUMENTO.RET_CONS_STAT_SERV_CTE;
  }

}
