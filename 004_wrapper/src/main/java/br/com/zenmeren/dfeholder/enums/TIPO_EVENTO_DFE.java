package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.dfeholder.enums.support.TipoEvento;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

import static br.com.zenmeren.dfeholder.enums.MODELO_ME.*;

/**
 * Tipos de evento (tpEvento) dos DFe, com a descricao oficial (descEvento) e os modelos que os aceitam.
 * As verificacoes (isCancelamento, isEpec...) sao as de {@link TipoEvento}, pelo codigo.
 */
public enum TIPO_EVENTO_DFE implements TipoEvento {

    CARTA_CORRECAO(110110L, "Carta de Correção", NFE, CTE, CTE_OS),
    CANCELAMENTO(110111L, "Cancelamento", NFE, NFCE, CTE, CTE_OS, MDFE, NF3E, NFCOM, NFSE),
    ENCERRAMENTO_MDFE(110112L, "Encerramento", MDFE),
    /** NFC-e: cancelamento com a chave da NFC-e substituta (chNFeRef), lido pelo mesmo detalhe do cancelamento */
    CANCELAMENTO_SUBSTITUICAO_NFCE(110112L, "Cancelamento por substituição", NFCE) {
        @Override
        public boolean isCancelamento() {
            return true;
        }

        @Override
        public boolean isEncerramento() {
            return false;
        }
    },
    EPEC_CTE(110113L, "EPEC", CTE),
    INCLUSAO_CONDUTOR_MDFE(110114L, "Inclusão Condutor", MDFE),
    PAGAMENTO_OPERACAO_MDFE(110116L, "Pagamento Operação MDF-e", MDFE),
    CONFIRMACAO_SERVICO_TRANSPORTE_MDFE(110117L, "Confirmação Serviço Transporte", MDFE),
    ALTERACAO_PAGAMENTO_SERVICO_MDFE(110118L, "Alteração Pagamento Serviço MDFe", MDFE),
    COMPROVANTE_ENTREGA_NFE(110130L, "Comprovante de Entrega da NF-e", NFE),
    CANCELAMENTO_COMPROVANTE_ENTREGA_NFE(110131L, "Cancelamento Comprovante de Entrega da NF-e", NFE),
    EPEC_NFE(110140L, "EPEC", NFE),
    CONFIRMACAO_OPERACAO(210200L, "Confirmação da Operação", NFE),
    CIENCIA_OPERACAO(210210L, "Ciência da Operação", NFE),
    DESCONHECIMENTO_OPERACAO(210220L, "Desconhecimento da Operação", NFE),
    OPERACAO_NAO_REALIZADA(210240L, "Operação não Realizada", NFE);

    private static final Logger LOG = Logger.getLogger(TIPO_EVENTO_DFE.class);

    private final Long tipoId;
    private final String descricao;
    private final MODELO_ME[] modelos;

    TIPO_EVENTO_DFE(final Long tipoId, final String descricao, final MODELO_ME... modelos) {
        this.tipoId = tipoId;
        this.descricao = descricao;
        this.modelos = modelos;
    }

    /**
     * Tipo de evento do modelo com o codigo informado, ou null se o modelo nao tiver esse evento
     */
    public static TIPO_EVENTO_DFE fromId(final MODELO_ME modelo, final Long tipoId) {
        if (tipoId == null)
            return null;
        for (final TIPO_EVENTO_DFE tipoEvento : values()) {
            if (tipoEvento.tipoId.equals(tipoId) && (modelo == null || ArrayUtils.contains(tipoEvento.modelos, modelo)))
                return tipoEvento;
        }
        LOG.warn("Tipo de evento não reconhecido: " + tipoId + " modelo " + modelo);
        return null;
    }

    public static TIPO_EVENTO_DFE fromId(final MODELO_ME modelo, final String tipoId) {
        return fromId(modelo, toLong(tipoId));
    }

    /**
     * Tipo de evento do modelo; se o modelo nao tiver o evento, um tipo montado com o codigo e a descricao informados
     */
    public static TipoEvento fromId(final MODELO_ME modelo, final Long tipoId, final String descricao) {
        final TIPO_EVENTO_DFE tipoEvento = fromId(modelo, tipoId);
        // nao cai na constante de outro modelo (110112 e Encerramento no MDF-e, Cancelamento por Substituicao na NFC-e)
        return tipoEvento != null || tipoId == null ? tipoEvento : new TipoEventoDinamico(tipoId, descricao);
    }

    public static TipoEvento fromId(final MODELO_ME modelo, final String tipoId, final String descricao) {
        return fromId(modelo, toLong(tipoId), descricao);
    }

    /**
     * Tipo de evento conhecido com o codigo (de qualquer modelo) ou, se nao houver, um tipo com o codigo e a descricao
     */
    public static TipoEvento fromDynamic(final Long tipoId, final String descricao) {
        if (tipoId == null)
            return null;
        for (final TIPO_EVENTO_DFE tipoEvento : values()) {
            if (tipoEvento.tipoId.equals(tipoId))
                return tipoEvento;
        }
        return new TipoEventoDinamico(tipoId, descricao);
    }

    private static Long toLong(final String tipoId) {
        return StringUtils.isNumeric(StringUtils.trimToEmpty(tipoId)) ? Long.valueOf(tipoId.trim()) : null;
    }

    @Override
    public Long getTipoId() {
        return this.tipoId;
    }

    @Override
    public String getDescricao() {
        return this.descricao;
    }

    /**
     * Evento sem constante conhecida: guarda o codigo e a descricao recebidos
     */
    private static final class TipoEventoDinamico implements TipoEvento {

        private final Long tipoId;
        private final String descricao;

        private TipoEventoDinamico(final Long tipoId, final String descricao) {
            this.tipoId = tipoId;
            this.descricao = descricao;
        }

        @Override
        public Long getTipoId() {
            return this.tipoId;
        }

        @Override
        public String getDescricao() {
            return this.descricao;
        }

        @Override
        public boolean equals(final Object o) {
            return o instanceof TipoEvento && this.tipoId.equals(((TipoEvento) o).getTipoId());
        }

        @Override
        public int hashCode() {
            return this.tipoId.hashCode();
        }

        @Override
        public String toString() {
            return this.tipoId + " - " + this.descricao;
        }
    }

}
