package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um evento, conforme o cStat do retorno do autorizador
 */
public enum STATUS_EVENTO {

    NAO_PROCESSADO,
    EM_PROCESSAMENTO,
    HOMOLOGADO,
    REJEITADO,
    REJEITADO_DUPLICADO

}
