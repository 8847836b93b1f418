package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UF;

public interface IDetalhesTomador extends ITomador {

    /**
     * Tag: toma
     *
     * Tomador do Serviço
     *
     * Indicar com qual documento deverá ser emitido o CT-e:
     *      0 - Remetente
     *      1 - Expedidor
     *      2 - Recebedor
     *      3 - Destinatário
     *      4 - Outros
     *
     * Getter: retornas valores de {@link br.com.zenmeren.dfeparser.dominios.cte.TOMADOR_SERVICO_CTE}
     *
     * @return
     */
    Integer getRelacaoCargaTomador();

    /**
     * Tag: IE
     *
     * Informar a inscrição estadual do Tomador do serviço do CT-e.
     *
     * Informar a literal “ISENTA” caso o destinatário seja isento
     * de inscrição no cadastro de contribuintes do ICMS.
     * Não informar a TAG em operações com o exterior.
     *
     * @return
     */
    String getInscricaoEstadualTomador();

    /**
     * Tag: xNome --> Fantasia
     *
     * Nome fantasia.
     *
     * Informar o nome fantasia caso não haja o nome da razão social (xNome).
     *
     * @return
     */
    String getNomeFantasiaTomador();

    /**
     * TODO: Criar classe "ITelefone"
     *
     * Tag: fone
     *
     * Telefone do Tomador do Serviço
     *
     * Incluir o DDD (Formato: 16 (15) 3333-4444).
     *
     * @return
     */
    String getTelefoneTomador();

    /**
     * Tag: xLgr
     *
     * Logradouro do Tomador do Serviço
     *
     * @return
     */
    String getLogradouroTomador();

    /**
     * Tag: nro
     *
     * Número do Tomador do Serviço
     *
     * @return
     */
    String getNumeroTomador();

    /**
     * Tag: xCpl
     *
     * Complemento do endereço do Tomador do Serviço
     *
     * @return
     */
    String getComplementoTomador();

    /**
     * Tag: xBairro
     *
     * Bairro do endereço do Tomador do Servi&ccedil;o do CT-e.
     *
     * @return
     */
    String getBairroTomador();

    /**
     * Tag: cMun
     *
     * Código do município do Tomador do Serviço
     *
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioTomador();

    /**
     * Tag: xMun
     *
     * Nome do município do Tomador do Serviço
     *
     * Utilizar a tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    String getNomeMunicipioTomador();

    /**
     * Tag: CEP
     *
     * Código do CEP do Tomador do Serviço
     *
     * Informar “99999999” se operação com o exterior.
     *
     * @return
     */
    String getCepTomador();

    /**
     * Tag: UF
     *
     * Sigla da UF do Tomador do Serviço.
     *
     * Para Operações com o exterior informar “EX”.
     *
     * @return
     */
    UF getUfTomadorType();

    /**
     * Tag: cPais
     *
     * @return
     */
    String getCodigoPaisTomador();

    /**
     * Tag: xPais
     *
     * @return
     */
    String getNomePaisTomador();

}
