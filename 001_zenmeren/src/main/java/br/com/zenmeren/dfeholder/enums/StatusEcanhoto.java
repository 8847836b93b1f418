package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao da integracao de um evento com o canhoto eletronico (gravada como ORDINAL)
 */
public enum StatusEcanhoto {

    NAO_ENVIADO,
    ENVIADO,
    FALHA_ENVIO

}
