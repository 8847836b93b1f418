/*
 * Maps the Byte code of the reason a meter was not read in an NF3e, from 1 to 3, to its constant
 * and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Motivo da nao leitura (tpMotNaoLeitura) da NF3e
 */
public enum TipoMotivoNaoLeitura {

    CONSUMIDOR((byte) 1),
    DISTRIBUIDORA((byte) 2),
    INDEPENDENTE_DO_CONSUMIDOR_E_DISTRIBUIDORA((byte) 3);

    private final Byte codigo;

    TipoMotivoNaoLeitura(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoMotivoNaoLeitura fromCodigo(final Byte codigo) {
        // A linear scan by Byte value: 3 returns INDEPENDENTE_DO_CONSUMIDOR_E_DISTRIBUIDORA, and a
        // null code or any value other than 1 to 3 returns null.
        for (final TipoMotivoNaoLeitura tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
