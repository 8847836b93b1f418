package br.com.zenmeren.model.cteos;

import br.com.zenmeren.model.cte.support.ITomador;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.IContingencia;

/**
 * Conhecimento de Transporte Eletrônico para Outros Serviços (CT-e OS / CT-e OS Globalizado)
 */
public interface ICTeOS extends IDFe, ITomador, IContingencia {


    /**
     * TODO: Tipografar para retorno de enum {@link br.com.zenmeren.dfeparser.enums.TIPO_CTE}
     *
     * Tag: tipo
     *
     * Tipo do CT-e:
     *      0 - normal
     *      1 - complemento
     *      2 - anulação
     *      3 - substituto
     *
     * @return 0, 1, 2, 3
     */
    Integer getTipo();

    /**
     * TODO: UCfop - Ucfopotype? meio ruim fazer isso
     * Tag: cfop
     *
     * @return
     */
    String getCfop();

    /**
     * TODO: Tipografar com enum
     *
     * Tag: modal
     *
     * Modal do CT-e:
     *      1 - rodoviário
     *      2 - aéreo
     *      3 - aquaviário
     *      4 - ferroviário
     *      5 - dutoviário
     *      6 - multimodal
     *
     * @return
     */
    Integer getModal();


    /**
     * Tag: natOp
     *
     * Descrição da natureza da operação do CT-e. Campo de preenchimento obrigatório.
     * Valores exemplificativos (não exaustivos):
     *    COMPRA / VENDA / <CFOP> / TRANSF / DEVOL / IMPORT / EXPORT / REMESSA / RETORNO
     *
     * Maximo 60 caracteres
     *
     * @return
     */
    String getNaturezaOperacao();

    /**
     * Tag: cMunEnv
     *
     * Código do município de envio do CT-e.
     *
     * Tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioEnvio();

    /**
     * Tag: cMunIni
     *
     * Código do município de início da prestação.
     *
     * Tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioInicio();

    /**
     * Tag: cMunFim
     *
     * Código do município de fim da prestação.
     *
     * Tabela do IBGE – Código dos Municípios.
     *
     * @return
     */
    Integer getCodigoMunicipioFinal();

    /**
     * Tag: tpServ
     *
     * Tipo de serviço:
     *
     * 0 – Normal
     * 1 – Subcontratação
     * 2 – Redespacho
     * 3 – Redespacho intermediário
     * 4 – Serviço Vinculado a Multimodal
     *
     * @return
     */
    Integer getTipoServico();

    /**
     * Tag: vTPrest
     *
     * Valor total da prestação do serviço.
     *
     * @return
     */
    Double getValorReceber();

}
