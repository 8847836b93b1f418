/*
 * Maps the Byte code for the type of participation in the energy compensation system of an NF3e,
 * from 1 to 4, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de participacao no Sistema de Compensacao de Energia Eletrica (tpPartComp) da NF3e
 */
public enum TipoParticipacaoSistemaCompensacao {

    MINI_MICRO_GERACAO((byte) 1),
    MULTIPLAS_UNIDADES_CONSUMIDORAS((byte) 2),
    AUTOCONSUMO_REMOTO((byte) 3),
    GERACAO_COMPARTILHADA((byte) 4);

    private final Byte codigo;

    TipoParticipacaoSistemaCompensacao(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoParticipacaoSistemaCompensacao fromCodigo(final Byte codigo) {
        // Byte equals compares values, so 4 returns GERACAO_COMPARTILHADA. A null code, 0, or any
        // code above 4 returns null.
        for (final TipoParticipacaoSistemaCompensacao tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
