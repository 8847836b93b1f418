/*
 * Occurrence types for a document's history, each with a stored code and a Portuguese description.
 * The enum implements the TipoOcorrencia interface, which is also the return type of its lookup.
 */
package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.dfeholder.enums.support.TipoOcorrencia;

/**
 * Ocorrências do histórico de um documento.
 */
public enum TIPO_OCORRENCIA implements TipoOcorrencia {

    RECEBIMENTO(1, "Documento recebido"),
    ENVIO_AUTORIZADOR(2, "Documento enviado ao autorizador"),
    RETORNO_AUTORIZADOR(3, "Retorno do autorizador"),
    CONSULTA_SITUACAO(4, "Consulta da situação no autorizador"),
    REGISTRO_EVENTO(5, "Evento registrado"),
    COMPARTILHAMENTO(6, "Documento compartilhado"),
    IMPRESSAO(7, "Documento impresso"),
    MANIFESTACAO_DESTINATARIO(8, "Manifestação do destinatário"),
    REGISTRO_ENTRADA(9, "Entrada registrada"),
    REGISTRO_SAIDA(10, "Saída registrada");

    private final Integer codigo;
    private final String descricao;

    TIPO_OCORRENCIA(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Tipo de ocorrência do código, de qualquer modelo de documento
     */
    public static TipoOcorrencia fromCodigo(final Integer codigo, final MODELO_ME modelo) {
        // Scans this enum's ten constants by code and returns the match typed as the interface; 7
        // gives IMPRESSAO, and null or an unknown code gives null.
        for (final TIPO_OCORRENCIA tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    @Override
    public Integer getCodigo() {
        return this.codigo;
    }

    /**
     * Fixed text from the constant, e.g. "Entrada registrada" for REGISTRO_ENTRADA.
     */
    @Override
    public String getDescricao() {
        return this.descricao;
    }

}
