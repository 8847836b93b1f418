/*
 * Maps the one-byte regime codes 1 to 3 to their constants; fromCodigo walks values() comparing
 * with Byte.equals, so 0, 4 or a null argument all come back as null rather than throwing.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Codigo de regime tributario do emitente (CRT) da NFCom
 */
public enum RegimeTributario {

    SIMPLES_NACIONAL((byte) 1),
    SIMPLES_NACIONAL_EXCESSO_SUBLIMITE((byte) 2),
    REGIME_NORMAL((byte) 3);

    private final Byte codigo;

    RegimeTributario(final byte codigo) {
        this.codigo = codigo;
    }

    public static RegimeTributario fromCodigo(final Byte codigo) {
        for (final RegimeTributario tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
