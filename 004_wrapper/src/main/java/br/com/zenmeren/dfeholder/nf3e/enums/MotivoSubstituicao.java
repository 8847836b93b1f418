/*
 * Maps the Byte code of an NF3e substitution reason, from 1 to 5, to its constant. It has the same
 * codes as MotivoAjuste but no getter.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Motivo da substituicao (motSub) da NF3e
 */
public enum MotivoSubstituicao {

    ERRO_LEITURA((byte) 1),
    ERRO_PRECO((byte) 2),
    DECISAO_JUDICIAL((byte) 3),
    ERRO_CADASTRAL((byte) 4),
    ERRO_TRIBUTACAO((byte) 5);

    private final Byte codigo;

    MotivoSubstituicao(final byte codigo) {
        this.codigo = codigo;
    }

    public static MotivoSubstituicao fromCodigo(final Byte codigo) {
        // Returns null for a null code or for any code outside 1 to 5.
        for (final MotivoSubstituicao tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

}
