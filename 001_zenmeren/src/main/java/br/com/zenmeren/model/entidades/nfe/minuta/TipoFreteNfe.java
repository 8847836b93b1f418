/*
 * Freight modes with codes 1 to 5 and 9. A constant can be found from its own code or from a
 * modFrete value.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

public enum TipoFreteNfe {

    CIF(1, "CIF"),
    FOB(2, "FOB"),
    TERCEIRO(3, "Contratacao do Frete por conta de terceiros"),
    REMETENTE(4, "Transporte proprio por conta do Remetente"),
    DESTINATARIO(5, "Transporte proprio por conta do Destinatario"),
    SEM_TRANSPORTE(9, "Sem ocorrencia de transporte");

    private final Integer codigo;
    private final String descricao;

    TipoFreteNfe(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns null for a null code or for an unlisted code such as 6, 7 or 8.
     */
    public static TipoFreteNfe fromCodigo(final Integer codigo) {
        for (final TipoFreteNfe tipoFreteNfe : values()) {
            if (tipoFreteNfe.getCodigo().equals(codigo)) {
                return tipoFreteNfe;
            }
        }
        return null;
    }

    // modFrete comeca em 0, exceto 9, que mantem o mesmo codigo
    public static TipoFreteNfe fromModFrete(final Integer modFrete) {
        // For example, modFrete 0 gives code 1 (CIF), 4 gives 5 (DESTINATARIO), 9 stays
        // SEM_TRANSPORTE, and 5 becomes 6, which returns null. modFrete must not be null because
        // it is unboxed for the comparison.
        return fromCodigo(modFrete != 9 ? modFrete + 1: modFrete);
    }
}
