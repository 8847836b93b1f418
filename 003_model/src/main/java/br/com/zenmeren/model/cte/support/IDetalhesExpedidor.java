package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UF;

public interface IDetalhesExpedidor extends IExpedidor {

    /**
     * Tag: IE
     *
     * Informar a inscrição estadual do Expedidor da carga do CT-e.
     *
     * @return
     */
    String getInscricaoEstadualExpedidor();

    /**
     * Tag: fone
     *
     * Telefone do Expedidor da carga do CT-e.
     *
     * Informar apenas para tomador serviço CT-e modal aéreo.
     * Incluir o DDD (Formato: 16 (15) 3333-4444).
     *
     * @return
     */
    String getTelefoneExpedidor();

    /**
     * Tag: xLgr
     *
     * Logradouro do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     *
     * @return
     */
    String getLogradouroExpedidor();

    /**
     * Tag: nro
     *
     * Número do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     *
     * @return
     */
    String getNumeroExpedidor();

    /**
     * Tag: xCpl
     *
     * Complemento do endereço do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     *
     * @return
     */
    String getComplementoExpedidor();

    /**
     * Tag: xBairro
     *
     * Bairro do endereço do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     *
     * @return
     */
    String getBairroExpedidor();

    /**
     * Tag: cMun
     *
     * Código do município do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioExpedidor();

    /**
     * Tag: xMun
     *
     * Nome do município do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     * Utilizar a tabela do IBGE – Códigos dos Municípios.
     *
     * @return
     */
    String getNomeMunicipioExpedidor();

    /**
     * Tag: CEP
     *
     * Código do CEP do endereço do Expedidor da carga do CT-e.
     *
     * Informar se modal aéreo ou aquaviário.
     * Informar “99999999” se operação com o exterior.
     *
     * @return
     */
    String getCepExpedidor();

    /**
     * Tag: UF
     *
     * Sigla da UF do Expedidor da carga do CT-e. IBGE – Código dos Estados: ex: SC
     *
     * Para Operações com o exterior informar “EX”.
     * Informar “EX” para exterior.
     *
     * @return
     */
    UF getUfExpedidorType();

    /**
     * Tag: cPais
     *
     * Código do País.
     *
     * @return
     */
    String getCodigoPaisExpedidor();

    /**
     * Tag: xPais
     *
     * Nome do país.
     *
     * @return
     */
    String getNomePaisExpedidor();

}
