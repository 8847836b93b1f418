/*
 * Maps the process-origin codes 0 to 4 and 9 to their constants using Integer values; fromCodigo
 * compares with Integer.equals, so codes 5 to 8 and a null argument return null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

/**
 * Origem do processo referenciado (indProc) da NF-e
 */
public enum IndicadorProcesso {

    SEFAZ(0),
    JUSTICA_FEDERAL(1),
    JUSTICA_ESTADUAL(2),
    SECEX_RFB(3),
    CONFAZ(4),
    OUTROS(9);

    private final Integer codigo;

    IndicadorProcesso(final int codigo) {
        this.codigo = codigo;
    }

    public static IndicadorProcesso fromCodigo(final Integer codigo) {
        for (final IndicadorProcesso tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
