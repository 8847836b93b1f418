/*
 * Maps the Byte code of an NF3e tariff-difference reason, from 1 to 3, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Motivo da diferenca tarifaria (motDifTarif / motDifBand) da NF3e
 */
public enum MotivoDiferencaTarifaria {

    DECISAO_JUDICIAL((byte) 1),
    DECISAO_DISTRIBUIDORA((byte) 2),
    DESCONTO((byte) 3);

    private final Byte codigo;

    MotivoDiferencaTarifaria(final byte codigo) {
        this.codigo = codigo;
    }

    public static MotivoDiferencaTarifaria fromCodigo(final Byte codigo) {
        for (final MotivoDiferencaTarifaria tipo : values()) {
            // A code of 1, 2 or 3 returns its constant. Because equals(null) is false, null
            // returns null, and so does any other value.
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
