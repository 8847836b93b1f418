package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um arquivo enviado ao parceiro de OCR, e de cada ocorrencia do seu tratamento
 */
public enum StatusOcorrenciaOcrRecebida {

    AGUARDANDO_PROCESSAMENTO(1),
    PROCESSADO(2),
    FALHA(3);

    private final Integer codigo;

    StatusOcorrenciaOcrRecebida(final Integer codigo) {
        this.codigo = codigo;
    }

    public static StatusOcorrenciaOcrRecebida fromCodigo(final Integer codigo) {
        for (final StatusOcorrenciaOcrRecebida valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
