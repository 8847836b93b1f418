/*
 * Read-only contract for a request that voids a span of document numbers. It carries environment,
 * issuer UF and document, year, model as a raw String and as MODELO_ME, series, start and end
 * numbers, status and justification. The version comes from IVersionavel.
 */
package br.com.zenmeren.model.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.STATUS_INUT;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.model.dfe.support.IVersionavel;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

/**
 * Pedido de inutilização (chave com buracos)
 */
public interface IInutilizacaoDFe extends IVersionavel {


    TIPO_AMBIENTE getTipoAmbienteType();

    UF getUfEmitenteType();

    String getAno();

    UCpfCnpj getDocumentoEmitenteType();

    String getModelo();

    MODELO_ME getModeloType();

    Integer getSerie();

    /**
     * Start and end of the voided span; no ordering between them is enforced here.
     */
    Integer getNumeroInicial();

    Integer getNumeroFinal();

    STATUS_INUT getStatusType();

    String getJustificativa();

}
