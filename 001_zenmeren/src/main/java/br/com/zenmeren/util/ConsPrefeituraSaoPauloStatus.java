package br.com.zenmeren.util;

/**
 * Situacao de uma NFS-e devolvida pela consulta a prefeitura de Sao Paulo (StatusNFe: N - normal, C - cancelada)
 */
public enum ConsPrefeituraSaoPauloStatus {

    NORMAL(1),
    CANCELADA(2);

    private final int codigo;

    ConsPrefeituraSaoPauloStatus(final int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return this.codigo;
    }

}
