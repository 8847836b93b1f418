/*
 * Narrows a situation-query return to CT-e. The type is fixed to RET_CONS_SIT_CTE, and the
 * protocol and event-process getters return CT-e types. It also adds a cancellation-return getter.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;

import java.util.List;

public interface IXmlRetConsSitCTe extends IXmlRetConsSitDFe {

  @Override
  default TIPO_DOCUMENTO getTipoDocumentoType() {
    return TIPO_DOCUMENTO.RET_CONS_SIT_CTE;
  }

  @Override
  IXmlProtCTe getProtDFe();

  @Override
  List<IXmlProcEventoCTe> getProcsEventoDFe();

  IXmlRetCancCTe getRetCancDFe();

}
