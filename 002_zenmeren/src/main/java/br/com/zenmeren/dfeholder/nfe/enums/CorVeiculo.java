/*
 * The color codes 1 to 16 map to constants through a linear scan over values(). The boxed codigo
 * lets fromCodigo use Integer.equals, so a null argument or any code outside 1 to 16 returns null
 * instead of throwing.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

/**
 * Cor do veiculo novo segundo o pre-cadastro do DENATRAN (veicProd/cCorDENATRAN) da NF-e
 */
public enum CorVeiculo {

    AMARELO(1),
    AZUL(2),
    BEGE(3),
    BRANCA(4),
    CINZA(5),
    DOURADA(6),
    GRENA(7),
    LARANJA(8),
    MARROM(9),
    PRATA(10),
    PRETA(11),
    ROSA(12),
    ROXA(13),
    VERDE(14),
    VERMELHA(15),
    FANTASIA(16);

    private final Integer codigo;

    CorVeiculo(final int codigo) {
        this.codigo = codigo;
    }

    public static CorVeiculo fromCodigo(final Integer codigo) {
        for (final CorVeiculo cor : values()) {
            if (cor.codigo.equals(codigo))
                return cor;
        }
        return null;
    }

}
