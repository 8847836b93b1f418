/*
 * Payment information for the MDFe: responsible party name and UCpfCnpj document, freight
 * components, total contract value, indicators, advance amount, instalments and bank details.
 * Money uses BigDecimal and indicators use Short, so absent values can be null.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.util.UCpfCnpj;

import java.math.BigDecimal;
import java.util.List;

public interface IXmlMDFeInformacoesPagamento {

    String getNomeResponsavelPagamento();

    void setNomeResponsavelPagamento(String nomeResponsavelPagamento);

    UCpfCnpj getDocumentoResponsavelPagamentoType();

    void setDocumentoResponsavelPagamentoType(UCpfCnpj responsavelPagamentoType);

    List<IXmlMDFeComponentePagamentoFrete> getComp();

    void setComp(List<IXmlMDFeComponentePagamentoFrete> comp);

    BigDecimal getValorTotalContrato();

    void setValorTotalContrato(BigDecimal valorTotalContrato);

    Short getIndicadorAltoDesempenho();

    void setIndicadorAltoDesempenho(Short indicadorAltoDesempenho);

    Short getIndicadorPagamento();

    void setIndicadorPagamento(Short indicadorPagamento);

    BigDecimal getValorAdiantamento();

    void setValorAdiantamento(BigDecimal valorAdiantamento);

    List<IXmlMDFeInformacoesPagamentoPrazo> getInformacoesPagamentosPrazo();

    void setInformacoesPagamentosPrazo(List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentosPrazo);

    IXmlMDFeInformacoesBancarias getInformacoesBancarias();

    void setInformacoesBancarias(IXmlMDFeInformacoesBancarias informacoesBancarias);

    /**
     * The advance-anticipation indicator and anticipation type are optional: their getters return
     * null and their setters discard the value unless an implementation overrides both, so a set
     * followed by a get still yields null.
     */
    default Short getIndicadorAntecipacaoAdiantamento() {
        return null;
    }

    default void setIndicadorAntecipacaoAdiantamento(Short indicadorAntecipacaoAdiantamento) {
    }

    default Short getTipoAntecipacao() {
        return null;
    }

    default void setTipoAntecipacao(Short tipoAntecipacao) {
    }

}
