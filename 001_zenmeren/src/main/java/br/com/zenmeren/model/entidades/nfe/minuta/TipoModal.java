/*
 * Transport modal codes 1 to 17, each with a display description, stored as an Integer in
 * MinutaNfe.tipoModal.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

public enum TipoModal {

    AEREO(1, "Aéreo"),
    AEREO_EXPRESSO(2, "Aéreo Expresso"),
    CABOTAGEM(3, "Cabotagem"),
    CLIENTE_RETIRA(4, "Cliente Retira"),
    CORREIOS(5, "Correios"),
    DEDICADO(6, "Dedicado"),
    DEDICADO_AGENDADO(7, "Dedicado Agendado"),
    EXPORTACAO(8, "Exportação"),
    FERROVIARIO(9, "Ferroviário"),
    RODOVIARIO(10, "Rodoviário"),
    FRACIONADO(11, "Fracionado"),
    GRAFICA(12, "Gráfica"),
    MARITIMO(13, "Marítimo"),
    NOSSO_CARRO(14, "Nosso Carro"),
    REVERSA(15, "Reversa"),
    SEDEX_A_COBRAR(16, "Sedex à cobrar"),
    TERCEIROS(17, "Terceiros")
    ;

    private final Integer codigo;
    private final String descricao;

    TipoModal(final Integer codigo, final String descricao) {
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
     * Walks the constants in declaration order and returns the first whose code equals the
     * argument. A new constant that reused a code would therefore never be returned. A null code,
     * 0 or 18 returns null, so MinutaNfe.getTipoModalType can yield null.
     */
    public static TipoModal fromCodigo(final Integer codigo) {
        for (final TipoModal tipoModal : values()) {
            if (tipoModal.getCodigo().equals(codigo)) {
                return tipoModal;
            }
        }
        return null;
    }
}
