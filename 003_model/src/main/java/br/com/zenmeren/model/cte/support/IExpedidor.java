package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UCpfCnpj;

public interface IExpedidor {

    //EXPEDITOR – Informe os dados do Expedidor da carga do Conhecimento Eletr&ocirc;nico.

    /**
     * Tag: xNome
     *
     * Informar o nome fantasia caso não haja o nome da razão social (xNome).
     *
     * A razão social pode ser suprimida.
     *
     * @return
     */
    String getNomeExpedidor();

    default void setNomeExpedidor(final String nomeExpedidor) {
    }

    /**
     * TAG: CNPJ/CPF
     *
     * Informar o CNPJ ou CPF do local de saída dos documentos fiscais relativos à prestação do serviço.
     *
     * @return
     */
    UCpfCnpj getDocumentoExpedidorType();

    /**
     * TAG: email
     *
     * E-mail
     *
     * @return
     */
    String getEmailExpedidor();

}
