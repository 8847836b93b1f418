/*
 * Maps the process-origin codes 0 to 2 to their constants; fromCodigo compares with Byte.equals,
 * so 0 yields SEFAZ, while null or any other value yields null.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Origem do processo (tpProc) da NFCom
 */
public enum TipoProcesso {

    SEFAZ((byte) 0),
    JUSTICA_FEDERAL((byte) 1),
    JUSTICA_ESTADUAL((byte) 2);

    private final Byte codigo;

    TipoProcesso(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoProcesso fromCodigo(final Byte codigo) {
        for (final TipoProcesso tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
