package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UCpfCnpj;

/**
 * TAGs:
 *      enderReme
 *      remetente
 *
 * REM – Informe os dados do Remetente da carga do Conhecimento Eletr&ocirc;nico.
 */
public interface IRemetente {

    /**
     * Tag: xNome --> {@link br.com.zenmeren.model.cte.support.IDetalhesRemetente#getNomeFantasiaRemetente()}
     *
     * Informar o nome fantasia caso não haja o nome da razão social (xNome).
     *
     * A razão social pode ser suprimida.
     *
     * @return
     */
    String getNomeRemetente();

    default void setNomeRemetente(final String nomeRemetente) {
    }

    /**
     * TAG: CNPJ/CPF
     *
     * Informar o CNPJ ou CPF do remetente da carga do CT-e.
     *
     * @return
     */
    UCpfCnpj getDocumentoRemetenteType();

    /**
     * Tag: email
     *
     * E-mail do remetente da carga do CT-e.
     *
     * @return
     */
    String getEmailRemetente();

}
