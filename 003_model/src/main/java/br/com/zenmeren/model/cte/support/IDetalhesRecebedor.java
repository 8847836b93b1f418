package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UF;

public interface IDetalhesRecebedor extends IRecebedor {

    //TODO: HOMOLOGAR
    /**
     * Tag: IE
     *
     * Informar a inscrição estadual do Recebedor da carga do CT-e.
     *
     * @return
     */
    String getInscricaoEstadualRecebedor();

    /**
     * Tag: fone
     *
     * Telefone do Recebedor da carga do CT-e.
     *
     * Incluir o DDD (Formato: 16 (15) 3333-4444).
     *
     * @return
     */
    String getTelefoneRecebedor();

    /**
     * Tag: xLgr
     *
     * Logradouro do Recebedor da carga do CT-e.
     *
     * @return
     */
    String getLogradouroRecebedor();

    /**
     * Tag: nro
     *
     * Número do Recebedor da carga do CT-e.
     *
     * @return
     */
    String getNumeroRecebedor();

    /**
     * Tag: xCpl
     *
     * Complemento do endereço do Recebedor da carga do CT-e.
     *
     * @return
     */
    String getComplementoRecebedor();

    /**
     * Tag: xBairro
     *
     * Bairro do endereço do Recebedor da carga do CT-e.
     *
     * @return
     */
    String getBairroRecebedor();

    /**
     * Tag: cMun
     *
     * Código do município do Recebedor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioRecebedor();

    /**
     * Tag: xMun
     *
     * Nome do município do Recebedor da carga do CT-e.
     *
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    String getNomeMunicipioRecebedor();

    /**
     * Tag: CEP
     *
     * Código do CEP do endereço do Recebedor da carga do CT-e.
     *
     * Informar “99999999” se operação com o exterior.
     *
     * @return
     */
    String getCepRecebedor();

    /**
     * Tag: UF
     *
     * Sigla da UF do Recebedor da carga do CT-e.
     *
     * Para Operações com o exterior informar “EX”.
     *
     * @return
     */
    UF getUfRecebedorType();

    /**
     * Tag: cPais
     *
     * Código do País.
     *
     * @return
     */
    String getCodigoPaisRecebedor();

    /**
     * Tag: xPais
     *
     * Nome do país.
     *
     * @return
     */
    String getNomePaisRecebedor();

}
