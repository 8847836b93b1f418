/*
 * Who triggered a sharing, each constant with a fixed integer code used to store and restore it.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Quem disparou o compartilhamento de um documento
 */
public enum ORIGEM_COMPARTILHAMENTO {

    MANUAL(1),
    AUTOMATICO(2),
    API(3);

    private final Integer codigo;

    ORIGEM_COMPARTILHAMENTO(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Linear scan that calls equals on each constant's code, so a null or unknown argument returns
     * null instead of throwing; 2 gives AUTOMATICO.
     */
    public static ORIGEM_COMPARTILHAMENTO fromCodigo(final Integer codigo) {
        for (final ORIGEM_COMPARTILHAMENTO valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
