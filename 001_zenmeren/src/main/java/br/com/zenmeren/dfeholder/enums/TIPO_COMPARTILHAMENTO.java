/*
 * Sharing channels, each with a stored integer code and a Portuguese description for display.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Meio pelo qual o XML/PDF de um documento e compartilhado
 */
public enum TIPO_COMPARTILHAMENTO {

    EMAIL(1, "Envio por e-mail"),
    FTP(2, "Envio por FTP"),
    SFTP(3, "Envio por SFTP"),
    WEBSERVICE(4, "Envio para webservice"),
    DIRETORIO(5, "Gravação em diretório");

    private final Integer codigo;
    private final String descricao;

    TIPO_COMPARTILHAMENTO(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Looks up by stored code only, never by description; 5 gives DIRETORIO, and null or an
     * unknown code gives null.
     */
    public static TIPO_COMPARTILHAMENTO fromCodigo(final Integer codigo) {
        for (final TIPO_COMPARTILHAMENTO tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    /**
     * Returns the fixed text given at the constant, e.g. "Envio por FTP" for FTP.
     */
    public String getDescricao() {
        return this.descricao;
    }

}
