/*
 * Maps the act-type codes 8, 10, 12, 14 and 15 to their constants; fromCodigo compares with
 * Integer.equals, so the codes in between, such as 9 or 13, and a null argument return null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

/**
 * Tipo do ato concessorio do processo referenciado (tpAto) da NF-e
 */
public enum TipoAto {

    TERMO_DE_ACORDO(8),
    REGIME_ESPECIAL(10),
    AUTORIZACAO_ESPECIFICA(12),
    AJUSTE_SINIEF(14),
    CONVENIO_ICMS(15);

    private final Integer codigo;

    TipoAto(final int codigo) {
        this.codigo = codigo;
    }

    public static TipoAto fromCodigo(final Integer codigo) {
        for (final TipoAto tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
