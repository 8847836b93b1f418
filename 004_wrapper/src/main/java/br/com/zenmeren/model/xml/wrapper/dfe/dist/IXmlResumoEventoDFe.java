/*
 * Event summary that adds reception state, event date as Date and String, event type, environment,
 * sequence number and description to IXmlResumo.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlResumoEventoDFe extends IXmlResumo {

    UF getUfRecepcaoType();
    Date getDataEvento();
    String getDataEventoString();
    TipoEvento getTipoEventoType();
    TIPO_AMBIENTE getTipoAmbienteType();
    Integer getSequencial();
    String getDescricaoEvento();
}
