package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UF;

public interface IDestinatario {

    /**
     * Documento pessoa destinatario
     * @return
     */
    IDocPessoa getDocumentoDestinatarioType();

    /**
     * Nome Destinatario
     * @return
     */
    String getRazaoSocialDestinatario();

    default void setRazaoSocialDestinatario(final String razaoSocialDestinatario){
    }


    /**
     * Sigla ou codigo da UF;
     * @return
     */
    UF getUfDestinatarioType();

    /**
     * E-mail para envio da nota
     * @return
     */
    String getEmailDestinatario();

}
