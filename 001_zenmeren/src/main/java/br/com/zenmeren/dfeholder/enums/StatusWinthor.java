package br.com.zenmeren.dfeholder.enums;

/**
 * Etapa da reconsulta de uma NF-e no ERP Winthor (pre-nota, nota lancada, titulo de cobranca lancado)
 */
public enum StatusWinthor {

    AGUARDANDO_PRE_NOTA,
    AGUARDANDO_NOTA_LANCADA,
    AGUARDANDO_TITULO_COBRANCA,
    CONCLUIDO

}
