/*
 * Holds the adjustment type and reason codes for an earlier NF3e. Each is set as a raw Byte and
 * can also be read as an enum.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoAjuste;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoAjuste;

public interface IXmlAjusteNf3eAnterior {

    Byte getTipoAjuste();

    TipoAjuste getTipoAjusteType();

    void setTipoAjuste(Byte tipoAjuste);

    Byte getMotivoAjuste();

    MotivoAjuste getMotivoAjusteType();

    void setMotivoAjuste(Byte motivoAjuste);

}
