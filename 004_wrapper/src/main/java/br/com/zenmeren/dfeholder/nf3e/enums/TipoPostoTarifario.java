/*
 * Maps the Byte tariff-post code of an NF3e, from 0 to 7, to its constant and back through
 * getCodigo.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Posto tarifario (cPosTarif / tpPosTar) da NF3e
 */
public enum TipoPostoTarifario {

    UNICO((byte) 0),
    PONTA((byte) 1),
    FORA_PONTA((byte) 2),
    INTERMEDIARIO((byte) 3),
    PONTA_RESERVADO((byte) 4),
    FORA_PONTA_RESERVADO((byte) 5),
    INTERMEDIARIO_RESERVADO((byte) 6),
    RESERVADO((byte) 7);

    private final Byte codigo;

    TipoPostoTarifario(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoPostoTarifario fromCodigo(final Byte codigo) {
        // Code 0 is a real value (UNICO) and must not be read as missing. A null code returns
        // null, and so does a negative code or one above 7.
        for (final TipoPostoTarifario tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
