/*
 * Read-only reference that exposes its number as a String and two enum-typed attributes,
 * IndicadorProcesso and TipoAto.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.nfe.enums.IndicadorProcesso;
import br.com.zenmeren.dfeholder.nfe.enums.TipoAto;

public interface IXmlProcRef {

    String getNumeroProcesso();

    IndicadorProcesso getIndicadorProcessoType();

    TipoAto getTipoAtoType();
}
