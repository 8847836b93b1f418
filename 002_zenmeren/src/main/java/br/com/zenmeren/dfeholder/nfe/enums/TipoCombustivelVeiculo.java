/*
 * The fuel codes 1 to 18 map to constants, compared as boxed Integers in a linear scan over
 * values(). A null argument, 0 or any code above 18 returns null, so callers must handle a missing
 * constant.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

/**
 * Tipo de combustivel do veiculo novo (veicProd/tpComb) da NF-e, tabela RENAVAM
 */
public enum TipoCombustivelVeiculo {

    ALCOOL(1),
    GASOLINA(2),
    DIESEL(3),
    GASOGENIO(4),
    GAS_METANO(5),
    ELETRICO_FONTE_INTERNA(6),
    ELETRICO_FONTE_EXTERNA(7),
    GASOLINA_GAS_NATURAL_COMBUSTIVEL(8),
    ALCOOL_GAS_NATURAL_COMBUSTIVEL(9),
    DIESEL_GAS_NATURAL_COMBUSTIVEL(10),
    VIDE_CAMPO_OBSERVACAO(11),
    ALCOOL_GAS_NATURAL_VEICULAR(12),
    GASOLINA_GAS_NATURAL_VEICULAR(13),
    DIESEL_GAS_NATURAL_VEICULAR(14),
    GAS_NATURAL_VEICULAR(15),
    ALCOOL_GASOLINA(16),
    GASOLINA_ALCOOL_GAS_NATURAL_VEICULAR(17),
    GASOLINA_ELETRICO(18);

    /**
     * The code is boxed so that equals can be called on it, and the constructor takes a primitive
     * int that is autoboxed.
     */
    private final Integer codigo;

    TipoCombustivelVeiculo(final int codigo) {
        this.codigo = codigo;
    }

    public static TipoCombustivelVeiculo fromCodigo(final Integer codigo) {
        for (final TipoCombustivelVeiculo tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

}
