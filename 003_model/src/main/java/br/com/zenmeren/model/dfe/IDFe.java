package br.com.zenmeren.model.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.dfe.support.IEmitente;
import br.com.zenmeren.model.dfe.support.IVersionavel;

import java.util.Date;

public interface IDFe extends IEmitente, IVersionavel {

    /**
     * Parse de {@link #getChaveUnica()}
     *
     * @return
     */
    IChaveAcesso getChaveAcessoType();

    /**
     * CHAVE ÚNICA
     * Atributo ID da NFe (NFe35...)
     *
     * @return
     */
    String getChaveUnica();

    /**
     * Modelo do DFe
     *
     * @return {@link MODELO_ME#getCodigo()}}
     */
    Integer getModelo();

    /**
     * Modelo do DFe para dominio
     *
     * @return {@link MODELO_ME}
     */
    MODELO_ME getModeloType();

    /**
     * Numero da master/nota
     *
     * @return
     */
    Long getNumero();

    /**
     * Serie do DFe
     *
     * @return
     */
    Integer getSerie();

    /**
     * Codigo Tipo ambiente
     *
     * @return {@link TIPO_AMBIENTE#getCodigo()}
     */
    Integer getTipoAmbiente();

    /**
     * Tipo de ambiente para dominio
     *
     * @return {@link TIPO_AMBIENTE}
     */
    TIPO_AMBIENTE getTipoAmbienteType();

    /**
     * Data de Emissao
     *
     * @return
     */
    Date getDataEmissao();

    /**
     * Versao de aplicativo do emissor
     *
     * @return
     */
    String getVersaoAplicativoEmitente();

    /**
     * Tipo da emissao (Normal ou contingencia)
     *
     * @return {@link TIPO_EMISSAO}
     */
    TIPO_EMISSAO getTipoEmissaoType();

    /**
     * Valor total
     *
     * @return
     */
    Double getValorTotal();

}
