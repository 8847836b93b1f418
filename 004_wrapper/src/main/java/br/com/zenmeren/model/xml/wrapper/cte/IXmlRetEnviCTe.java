/*
 * Marks a DF-e submission return as CT-e by fixing getTipoDocumentoType to RET_ENVI_CTE as a
 * default.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;

public interface IXmlRetEnviCTe extends IXmlRetEnviDFe {

  @Override
  default TIPO_DOCUMENTO getTipoDocumentoType() {
    return TIPO_DOCUMENTO.RET_ENVI_CTE;
  }

}
