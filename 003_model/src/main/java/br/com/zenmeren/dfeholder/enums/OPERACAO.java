package br.com.zenmeren.dfeholder.enums;

/**
 * Operacao a que se refere um layout (envio do documento, evento, inutilizacao...)
 */
public enum OPERACAO {

    ENVIO,
    EVENTO,
    INUTILIZACAO,
    CANCELAMENTO,
    DISTRIBUICAO,
    CONSULTA;

}
