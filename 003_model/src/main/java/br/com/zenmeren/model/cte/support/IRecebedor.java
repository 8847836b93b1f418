package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UCpfCnpj;

/**
 *REC – Informe os dados do Recebedor da carga do Conhecimento Eletr&ocirc;nico.
 */
public interface IRecebedor {

    //A razão social pode ser suprimida.

    /**
     * Tag: xNome
     *
     * Informar o nome fantasia caso não haja o nome da razão social (xNome).
     *
     * @return
     */
    String getNomeRecebedor();

    default void setNomeRecebedor(final String nomeRecebedor) {
    }

    /**
     * TAG: CNPJ/CPF
     *
     * Informar o CNPJ ou CPF do Recebedor.
     *
     * @return
     */
    UCpfCnpj getDocumentoRecebedorType();

    /**
     * Tag: email
     *
     * E-mail do recebedor
     *
     * @return
     */
    String getEmailRecebedor();

}
