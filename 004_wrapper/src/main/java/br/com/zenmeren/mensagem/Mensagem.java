package br.com.zenmeren.mensagem;

import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Codigo de status (cStat) e texto (xMotivo) do retorno de um autorizador. Os modelos com mensagem propria
 * (NFC-e, NF3e, NFCom) tem subclasse em mensagem.internal, criada por {@link MensagemBuilder}.
 * Os codigos da faixa 9xxx sao internos (nao vem do autorizador).
 */
public class Mensagem {

    private static final Integer[] AUTORIZACAO_HOMOLOGADA = {100, 150};
    private static final Integer[] CANCELAMENTO_HOMOLOGADO = {101, 151, 155};
    private static final Integer[] EVENTO_REGISTRADO = {134, 135, 136};
    private static final Integer[] USO_DENEGADO = {110, 205, 301, 302, 303};

    private final Integer codigo;
    private final String descricao;

    public Mensagem(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    public String getCodigoString() {
        return this.codigo != null ? this.codigo.toString() : null;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public boolean isAutorizacaoHomologada() {
        return ArrayUtils.contains(AUTORIZACAO_HOMOLOGADA, this.codigo);
    }

    /**
     * Uso denegado do documento (cStat 110, 205, 301, 302 ou 303)
     */
    public boolean isRejeicaoDFeDenegada() {
        return ArrayUtils.contains(USO_DENEGADO, this.codigo);
    }

    public boolean isCancelamentoHomologado() {
        return ArrayUtils.contains(CANCELAMENTO_HOMOLOGADO, this.codigo);
    }

    public boolean isInutilizacaoHomologada() {
        return Objects.equals(this.codigo, 102);
    }

    public boolean isLoteEmProcessamento() {
        return Objects.equals(this.codigo, 105);
    }

    public boolean isEventoRegistrado() {
        return ArrayUtils.contains(EVENTO_REGISTRADO, this.codigo);
    }

    public boolean isEventoDuplicado() {
        return Objects.equals(this.codigo, 573);
    }

    /**
     * Rejeicao do autorizador (cStat 2xx a 9xx que nao seja uso denegado) ou rejeicao interna
     */
    public boolean isRejeicao() {
        return this.codigo != null && this.codigo >= 200 && !ArrayUtils.contains(USO_DENEGADO, this.codigo)
                && !isFalhaComunicacaoProblemaSefazOobj();
    }

    /**
     * Falha interna de comunicacao com o autorizador: o documento nao foi processado
     */
    public boolean isFalhaComunicacaoProblemaSefazOobj() {
        return Objects.equals(this.codigo, MensagemBuilder.FALHA_COMUNICACAO_PROBLEMA_SEFAZ_OOBJ);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Mensagem))
            return false;
        final Mensagem outra = (Mensagem) o;
        return getClass() == outra.getClass() && Objects.equals(this.codigo, outra.codigo)
                && Objects.equals(this.descricao, outra.descricao);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.codigo, this.descricao);
    }

    @Override
    public String toString() {
        return this.codigo + " - " + this.descricao;
    }

}
