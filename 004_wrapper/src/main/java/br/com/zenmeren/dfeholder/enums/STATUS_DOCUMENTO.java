/*
 * Converts the authorizer status of a DFe (STATUS_DFE) into the status kept for a received
 * document. Each STATUS_DFE constant is matched to the constant of the same meaning here, and some
 * of the names change form.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um documento recebido (distribuicao, compartilhamento) para quem o guarda
 */
public enum STATUS_DOCUMENTO {

    NAO_CONSULTADO,
    AUTORIZADO,
    CANCELADO,
    DENEGADO,
    REJEITADA,
    NAO_ENCONTRADO,
    CHAVE_ACESSO_INVALIDA,
    FALHA_CONSULTA,
    EM_PROCESSAMENTO_SEFAZ;

    public static STATUS_DOCUMENTO fromStatusDFe(final STATUS_DFE statusDFe) {
        // A null input returns null, not NAO_CONSULTADO.
        if (statusDFe == null)
            return null;
        switch (statusDFe) {
            case AUTORIZADA:
                return AUTORIZADO;
            case CANCELADA:
                return CANCELADO;
            case DENEGADA:
                return DENEGADO;
            case CONSULTA_REJEITADA:
                return REJEITADA;
            case NAO_ENCONTRADO:
                return NAO_ENCONTRADO;
            case CHAVE_ACESSO_INVALIDA:
                return CHAVE_ACESSO_INVALIDA;
            case FALHA_CONSULTA:
                return FALHA_CONSULTA;
            case EM_PROCESSAMENTO_SEFAZ:
                return EM_PROCESSAMENTO_SEFAZ;
            // Among the STATUS_DFE constants shown, only NAO_CONSULTADO reaches this branch. Any
            // constant without its own case would also map to NAO_CONSULTADO.
            default:
                return NAO_CONSULTADO;
        }
    }

}
