/*
 * Read-only view of an NFe that joins the shared document contract with recipient, transport,
 * avulsa-issuer and contingency data. It adds operation codes, tax totals and the set of
 * referenced access keys.
 */
package br.com.zenmeren.model.nfe;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.IContingencia;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.nfe.support.IAvulsa;
import br.com.zenmeren.model.nfe.support.IDadosTransporte;

import java.util.Set;

public interface INFe extends IDFe, IDestinatario, IDadosTransporte, IAvulsa, IContingencia {

    /**
     * These are the values of getTipo: 0 marks an entry note and 1 an exit note.
     */
    int TIPO_NFE_ENTRADA_0 = 0;
    int TIPO_NFE_SAIDA_1 = 1;

    Integer getTipo();

    String getCfop();

    String getNaturezaOperacao();

    Integer getFinalidade();

    Integer getIndicadorConsumidorFinal();

    Double getValorIcms();

    Double getValorIcmsSubstituicao();

    Double getValorTributos();

    Integer getIndicadorPagamento();

    Integer getIndicadorPresenca();

	Set<String> getChavesAcessoNFesReferenciadas();

}
