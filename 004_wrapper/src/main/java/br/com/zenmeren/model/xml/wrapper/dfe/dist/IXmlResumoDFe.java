/*
 * Document summary that adds emitter name, state registration, emission date, type, total value,
 * digest, environment, status and the recipient's manifest status to IXmlResumo.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_MANIFESTO_VIGENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;

import java.util.Date;

public interface IXmlResumoDFe extends IXmlResumo {

    String getNomeEmitente();
    String getInscricaoEstadual();
    Date getDataEmissao();
    Integer getTipoNF();
    /**
     * Boxed Double, so a null return throws when unboxed, and binary floating point may not hold
     * decimal amounts exactly.
     */
    Double getValorTotal();
    String getDigestValue();
    TIPO_AMBIENTE getTipoAmbienteType();
    STATUS_DFE getSituacaoDFeType();
    STATUS_MANIFESTO_VIGENTE getStatusManifestoDestinatario();
    boolean isDestinatarioConhecido();
}
