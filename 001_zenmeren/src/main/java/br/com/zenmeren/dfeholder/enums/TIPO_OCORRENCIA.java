package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.dfeholder.enums.support.TipoOcorrencia;

import java.util.EnumSet;
import java.util.Set;

/**
 * Ocorrencias do historico de um documento. Algumas so existem para certos modelos.
 */
public enum TIPO_OCORRENCIA implements TipoOcorrencia {

    RECEBIMENTO(1, "Documento recebido"),
    ENVIO_AUTORIZADOR(2, "Documento enviado ao autorizador"),
    RETORNO_AUTORIZADOR(3, "Retorno do autorizador"),
    CONSULTA_SITUACAO(4, "Consulta da situacao no autorizador"),
    REGISTRO_EVENTO(5, "Evento registrado"),
    COMPARTILHAMENTO(6, "Documento compartilhado"),
    IMPRESSAO(7, "Documento impresso"),
    MANIFESTACAO_DESTINATARIO(8, "Manifestacao do destinatario", MODELO_ME.NFE),
    REGISTRO_ENTRADA(9, "Entrada registrada"),
    REGISTRO_SAIDA(10, "Saida registrada");

    private final Integer codigo;
    private final String descricao;
    private final Set<MODELO_ME> modelos;

    TIPO_OCORRENCIA(final Integer codigo, final String descricao, final MODELO_ME... modelos) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.modelos = modelos.length == 0 ? EnumSet.allOf(MODELO_ME.class) : EnumSet.of(modelos[0], modelos);
    }

    /**
     * Tipo de ocorrencia do codigo, se existir para o modelo (sem modelo, qualquer um)
     */
    public static TipoOcorrencia fromCodigo(final Integer codigo, final MODELO_ME modelo) {
        for (final TIPO_OCORRENCIA tipo : values()) {
            if (tipo.codigo.equals(codigo) && (modelo == null || tipo.modelos.contains(modelo)))
                return tipo;
        }
        return null;
    }

    @Override
    public Integer getCodigo() {
        return this.codigo;
    }

    @Override
    public String getDescricao() {
        return this.descricao;
    }

}
