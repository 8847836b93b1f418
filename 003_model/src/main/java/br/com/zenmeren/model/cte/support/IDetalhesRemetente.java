package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UF;

public interface IDetalhesRemetente extends IRemetente {

    /**
     * Tag: IE
     *
     * Informar a inscrição estadual do remetente da carga do CT-e.
     * Deve ser preenchida com o literal “ISENTA” caso o remetente
     * seja isento de inscrição no cadastro de contribuintes do ICMS.
     *
     * @return
     */
    String getInscricaoEstadualRemetente();

    /**
     * Tag: xNome --> Fantasia
     *
     * Nome fantasia.
     *
     * Informar o nome fantasia caso o campo razão social (xNome) não
     * seja suficiente para identificar o remetente.
     *
     * @return
     */
    String getNomeFantasiaRemetente();

    /**
     * Tag: Fone
     *
     * Telefone do remetente da carga do CT-e.
     *
     * Incluir o DDD (Formato: 16 (15) 3333-4444).
     *
     * @return
     */
    String getTelefoneRemetente();

    /**
     * Tag: xLgr
     *
     * Logradouro do endereço do remetente da carga do CT-e.
     *
     * @return
     */
    String getLogradouroRemetente();

    /**
     * Tag: nro
     *
     * Número do endereço do remetente da carga do CT-e.
     *
     * @return
     */
    String getNumeroRemetente();

    /**
     * Tag: xCpl
     *
     * Complemento do endereço do remetente da carga do CT-e.
     *
     * @return
     */
    String getComplementoRemetente();

    /**
     * Tag: xBairro
     *
     * Bairro do endereço do remetente da carga do CT-e.
     *
     * @return
     */
    String getBairroRemetente();

    /**
     * Tag: cMun
     *
     * Código do município do endereço do remetente da carga do CT-e.
     *
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioRemetente();

    /**
     * Tag: xMun
     *
     * Nome do município do endereço do remetente da carga do CT-e.
     *
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    String getNomeMunicipioRemetente();

    /**
     * Tag: cep
     *
     * Código do CEP do endereço do remetente da carga do CT-e.
     *
     * Informar “99999999” se operação com o exterior.
     *
     * @return
     */
    String getCepRemetente();

    /**
     * Tag: UF
     *
     * Sigla da UF do endereço do remetente da carga do CT-e.
     *
     * Para Operações com o exterior informar “EX”.
     * Informar “EX” para exterior.
     *
     * @return
     */
    UF getUfRemetenteType();

    /**
     * Tag: cPais
     *
     * Código do País.
     *
     * @return
     */
    String getCodigoPaisRemetente();

    /**
     * Tag: xPais
     *
     * Nome do país.
     *
     * @return
     */
    String getNomePaisRemetente();

}
