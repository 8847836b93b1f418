/*
 * Maps the Byte tariff-modality code of an NF3e, from 1 to 10, to its constant and back through
 * getCodigo.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Modalidade tarifaria (tpModTar) da NF3e
 */
public enum TipoModalidadeTarifaria {

    CONVENCIONAL_MONOMIA((byte) 1),
    CONVENCIONAL_BINOMIA((byte) 2),
    HORARIA_AZUL((byte) 3),
    HORARIA_AZUL_APE((byte) 4),
    HORARIA_VERDE((byte) 5),
    HORARIA_VERDE_APE((byte) 6),
    HORARIA_BRANCA((byte) 7),
    PRE_PAGAMENTO((byte) 8),
    GERACAO((byte) 9),
    DISTRIBUICAO((byte) 10);

    private final Byte codigo;

    TipoModalidadeTarifaria(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoModalidadeTarifaria fromCodigo(final Byte codigo) {
        // The codes run from 1 to 10 with no gaps. 10 returns DISTRIBUICAO, while a null code, 0
        // or 11 returns null.
        for (final TipoModalidadeTarifaria tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
