package br.com.zenmeren.dfeholder.doc.diverso.enums;

/**
 * Classe atribuida pelo OCR (prediction_class) a um documento diverso (gravada pelo nome)
 */
public enum ClassificacaoDocumento {

    NOTA_FISCAL_SERVICO,
    BOLETO,
    FATURA,
    RECIBO,
    OUTROS

}
