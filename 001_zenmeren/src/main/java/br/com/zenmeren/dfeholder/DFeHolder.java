/*
 * Exposes a stored fiscal document only through getters: access key, emitter, the dates of issue,
 * retrieval and authorizer processing, environment, emission type, version, document type, total,
 * file and document status, origin, processed XML and events. Being Serializable, implementations
 * go through standard Java serialization, so the fields they keep, the event set included, need to
 * be serializable or transient.
 */
package br.com.zenmeren.dfeholder;

import br.com.zenmeren.dfeholder.enums.ORIGEM_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.util.UCpfCnpj;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Visao de um DFe guardado: chave, emitente, situacao, origem, eventos e o XML processado (proc).
 */
public interface DFeHolder extends Serializable {

    String getXmlProc();

    IChaveAcesso getChaveAcesso();

    UCpfCnpj getCpfCnpjEmitente();

    String getRazaoSocialEmitente();

    Date getDataEmissao();

    TIPO_AMBIENTE getTipoAmbiente();

    TIPO_EMISSAO getTipoEmissao();

    VERSAO_ME getVersao();

    TIPO_DOCUMENTO getTipoDocumento();

    Double getValorTotal();

    STATUS_ARQUIVO getStatusArquivo();

    STATUS_DOCUMENTO getStatusDocumento();

    ORIGEM_ARQUIVO getOrigemArquivo();

    Date getDataHoraObtencao();

    Date getDataHoraProcessamentoSefaz();

    Set<EventoDFeHolder> getEventos();

}
