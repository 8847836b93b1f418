package br.com.zenmeren.model.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.dfe.support.IVersionavel;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IEventoDFe extends IVersionavel {


    // Tag: cOrgao
    UF getUfRecepcaoType();

    /**
     * Tipo do ambiente
     *
     * @return
     */
    TIPO_AMBIENTE getTipoAmbienteType();

    default void setTipoAmbienteType(final TIPO_AMBIENTE tipoAmbiente) {
    }

    /**
     * CPF/CNPJ do autor do evento
     *
     * @return
     */
    UCpfCnpj getDocumentoAutorType();

    /**
     * Modelo do DFe
     *
     * @return
     */
    MODELO_ME getModelo();

    /**
     * Chave de acesso da nota que esta sendo cancelada
     *
     * @return
     */
    IChaveAcesso getChaveAcessoType();

    /**
     * Data do Evento do ERP com o Servico
     *
     * @return
     */
    Date getDataEvento();

    default void setDataEvento(final Date dataEvento) {
    }

    /**
     * Tipo de evento
     *
     * @return
     */
    TipoEvento getTipoEventoType();

    /**
     * Tipo de evento
     */
    default void setTipoEventoType(final TipoEvento tipoEvento) {
    }

    /**
     * Lote da Operacao
     * Sequencial
     *
     * @return
     */
    Integer getSequencial();

    default void setSequencial(final Integer sequencial) {
    }

}
