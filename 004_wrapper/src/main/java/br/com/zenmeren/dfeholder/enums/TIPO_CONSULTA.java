package br.com.zenmeren.dfeholder.enums;

/**
 * Tipo de consulta da distribuicao de DFe: a partir do ultimo NSU recebido (distNSU), por um NSU especifico (consNSU)
 * ou pela chave de acesso (consChNFe)
 */
public enum TIPO_CONSULTA {

    DIST_NSU(1),
    CONS_NSU(2),
    CONS_CHAVE(3);

    private final Integer codigo;

    TIPO_CONSULTA(final Integer codigo) {
        this.codigo = codigo;
    }

    public static TIPO_CONSULTA fromValue(final Integer codigo) {
        for (final TIPO_CONSULTA tipoConsulta : values()) {
            if (tipoConsulta.codigo.equals(codigo))
                return tipoConsulta;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    public boolean isConsultaPorNsuInicial() {
        return this == DIST_NSU;
    }

    public boolean isConsultaPorNsuEspecifico() {
        return this == CONS_NSU;
    }

    public boolean isConsultaPorChaveAcesso() {
        return this == CONS_CHAVE;
    }

}
