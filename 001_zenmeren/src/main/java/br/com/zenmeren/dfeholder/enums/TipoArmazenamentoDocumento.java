package br.com.zenmeren.dfeholder.enums;

/**
 * Onde fica o conteudo (XML) de um documento: no banco de dados ou num armazenamento externo referenciado
 */
public enum TipoArmazenamentoDocumento {

    BANCO_DE_DADOS("BD"),
    ARMAZENAMENTO_EXTERNO("EXT");

    private final String codigo;

    TipoArmazenamentoDocumento(final String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return this.codigo;
    }

}
