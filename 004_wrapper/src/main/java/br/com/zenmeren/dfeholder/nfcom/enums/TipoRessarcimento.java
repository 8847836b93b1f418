/*
 * Maps the refund codes 1, 2 and 99 to their constants; fromCodigo scans values() with
 * Byte.equals, so codes 3 to 98 and a null argument return null.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Tipo de ressarcimento (tpRessarc) da NFCom
 */
public enum TipoRessarcimento {

    COBRANCA_INDEVIDA((byte) 1),
    INTERRUPCAO((byte) 2),
    OUTROS((byte) 99);

    private final Byte codigo;

    TipoRessarcimento(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoRessarcimento fromCodigo(final Byte codigo) {
        for (final TipoRessarcimento tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
