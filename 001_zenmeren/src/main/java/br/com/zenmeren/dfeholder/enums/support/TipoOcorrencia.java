package br.com.zenmeren.dfeholder.enums.support;

/**
 * Tipo de uma ocorrencia registrada no historico de um documento
 */
public interface TipoOcorrencia {

    Integer getCodigo();

    String getDescricao();

}
