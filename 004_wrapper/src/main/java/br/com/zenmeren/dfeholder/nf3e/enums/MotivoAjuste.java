/*
 * Maps the Byte code of an NF3e adjustment reason, from 1 to 5, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Motivo do ajuste (motAjuste) da NF3e
 */
public enum MotivoAjuste {

    ERRO_LEITURA((byte) 1),
    ERRO_PRECO((byte) 2),
    DECISAO_JUDICIAL((byte) 3),
    ERRO_CADASTRAL((byte) 4),
    ERRO_TRIBUTACAO((byte) 5);

    private final Byte codigo;

    MotivoAjuste(final byte codigo) {
        this.codigo = codigo;
    }

    public static MotivoAjuste fromCodigo(final Byte codigo) {
        for (final MotivoAjuste tipo : values()) {
            // Byte equals compares values, so any Byte of 3 finds DECISAO_JUDICIAL. A null code,
            // 0, or a code above 5 returns null.
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
