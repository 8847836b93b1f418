package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo do ato da ANEEL que fixa a tarifa (tpAto) da NF3e
 */
public enum TipoAtoAneel {

    REH((byte) 1),
    DESPACHO((byte) 2),
    REN((byte) 3);

    private final Byte codigo;

    TipoAtoAneel(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoAtoAneel fromCodigo(final Byte codigo) {
        for (final TipoAtoAneel tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
