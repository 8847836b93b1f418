/*
 * Translates a STATUS_DFE value into the matching STATUS_DOCUMENTO, with one case for each listed
 * status.
 */
package br.com.zenmeren.model.support.mapeador;

import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;

public class MapeadorStatusDfeParaStatusDocumento {

    public STATUS_DOCUMENTO mapeia(final STATUS_DFE fonte) {
        // Switching on a null fonte throws NullPointerException, while a STATUS_DFE constant with
        // no case falls to default and returns null, so callers must handle null for unlisted
        // statuses.
        switch (fonte) {
        case AUTORIZADA:
            return STATUS_DOCUMENTO.AUTORIZADO;
        case CANCELADA:
            return STATUS_DOCUMENTO.CANCELADO;
        case CHAVE_ACESSO_INVALIDA:
            return STATUS_DOCUMENTO.CHAVE_ACESSO_INVALIDA;
        case CONSULTA_REJEITADA:
            return STATUS_DOCUMENTO.REJEITADA;
        case DENEGADA:
            return STATUS_DOCUMENTO.DENEGADO;
        case EM_PROCESSAMENTO_SEFAZ:
            return STATUS_DOCUMENTO.EM_PROCESSAMENTO_SEFAZ;
        case FALHA_CONSULTA:
            return STATUS_DOCUMENTO.FALHA_CONSULTA;
        case NAO_CONSULTADO:
            return STATUS_DOCUMENTO.NAO_CONSULTADO;
        case NAO_ENCONTRADO:
            return STATUS_DOCUMENTO.NAO_ENCONTRADO;
        default:
            return null;
        }
    }

}
