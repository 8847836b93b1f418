/*
 * Identifies a process by a type code, read raw or as TipoProcesso, and by its number as text.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoProcesso;

public interface IXmlGrupoIdentificadorProcesso {

    Byte getTipoProcesso();

    void setTipoProcesso(Byte tipoProcesso);

    TipoProcesso getTipoProcessoType();

    String getNumeroProcesso();

    void setNumeroProcesso(String numeroProcesso);

}
