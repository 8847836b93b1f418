/*
 * Narrows a receipt-query return to CT-e. The document type is fixed to RET_CONS_RECI_CTE, and the
 * protocol getters return IXmlProtCTe.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;

import java.util.List;

public interface IXmlRetConsReciCTe extends IXmlRetConsReciDFe {

  @Override
  default TIPO_DOCUMENTO getTipoDocumentoType() {
    return TIPO_DOCUMENTO.RET_CONS_RECI_CTE;
  }

  /**
   * This covariant override lets callers get a CT-e protocol without casting.
   */
  @Override
  IXmlProtCTe getXmlProtDFe();

  List<IXmlProtCTe> getProts();

}
