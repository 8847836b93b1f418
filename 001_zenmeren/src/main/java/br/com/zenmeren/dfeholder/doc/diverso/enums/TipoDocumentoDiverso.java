package br.com.zenmeren.dfeholder.doc.diverso.enums;

/**
 * Tipo de um documento diverso (documento recebido que nao e um DFe), gravado pelo nome
 */
public enum TipoDocumentoDiverso {

    NFSE,
    BOLETO,
    FATURA,
    RECIBO,
    OUTROS

}
