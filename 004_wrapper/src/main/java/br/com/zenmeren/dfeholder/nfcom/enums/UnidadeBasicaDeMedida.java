/*
 * Maps item unit codes 1 to 4 to their constants; fromCodigo scans values() and returns null for
 * null or unknown codes. The nf3e package has an enum of the same simple name whose code 2 is KWH,
 * not MB, so the import decides what a code means.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Unidade basica de medida do item (uMed) da NFCom
 */
public enum UnidadeBasicaDeMedida {

    MINUTO((byte) 1),
    MB((byte) 2),
    GB((byte) 3),
    UN((byte) 4);

    private final Byte codigo;

    UnidadeBasicaDeMedida(final byte codigo) {
        this.codigo = codigo;
    }

    public static UnidadeBasicaDeMedida fromCodigo(final Byte codigo) {
        for (final UnidadeBasicaDeMedida tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
