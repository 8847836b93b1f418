/*
 * Immutable holder of an NF-e's id, access key and recipient document, filled only through the
 * constructor.
 */
package br.com.zenmeren.dto;

/**
 * Identificacao minima de uma NF-e (projecao de consulta)
 */
public class NfeDtoSimplificado {

    private final Long id;
    private final String chaveAcesso;
    private final String documentoDestinatario;

    /**
     * A query that builds it by constructor must pass values in this order: id, access key,
     * recipient document.
     */
    public NfeDtoSimplificado(Long id, String chaveAcesso, String documentoDestinatario) {
        this.id = id;
        this.chaveAcesso = chaveAcesso;
        this.documentoDestinatario = documentoDestinatario;
    }

    public Long getId() {
        return id;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public String getDocumentoDestinatario() {
        return documentoDestinatario;
    }
}
