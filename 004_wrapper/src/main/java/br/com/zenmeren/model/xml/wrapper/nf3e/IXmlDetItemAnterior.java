package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.IndicadorDevolucao;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * Describes an item of an earlier NF3e that is being referenced. It holds the previous item
 * number, unit and total value, billed quantity, classification code, and ICMS, ICMS-ST, FCP, PIS
 * and COFINS values plus a withheld-tax group. Item value, quantity, total and classification are
 * required, and each tax value is wrapped in Optional.
 */
public interface IXmlDetItemAnterior {

    String getNItemAnterior();

    void setNItemAnterior(String nItemAnterior);

    BigDecimal getValorItem();

    void setValorItem(BigDecimal valorItem);

    BigDecimal getQuantidadeFaturada();

    void setQuantidadeFaturada(BigDecimal quantidadeFaturada);

    BigDecimal getValorTotalItem();

    void setValorTotalItem(BigDecimal valorTotalItem);

    String getCodigoClassificacao();

    void setCodigoClassificacao(String codigoClassificacao);

    Optional<BigDecimal> getValorBaseCalculoIcms();

    void setValorBaseCalculoIcms(BigDecimal valorBaseCalculoIcms);

    Optional<BigDecimal> getAliquotaIcms();

    void setAliquotaIcms(BigDecimal aliquotaIcms);

    Optional<BigDecimal> getValorIcms();

    void setValorIcms(BigDecimal valorIcms);

    Optional<BigDecimal> getValorFcp();

    void setValorFcp(BigDecimal valorFcp);

    Optional<BigDecimal> getValorBaseCalculoIcmsSt();

    void setValorBaseCalculoIcmsSt(BigDecimal valorBaseCalculoIcmsSt);

    Optional<BigDecimal> getValorIcmsSt();

    void setValorIcmsSt(BigDecimal valorIcmsSt);

    Optional<BigDecimal> getValorFcpSt();

    void setValorFcpSt(BigDecimal valorFcpSt);

    Optional<BigDecimal> getValorPis();

    void setValorPis(BigDecimal valorPis);

    Optional<BigDecimal> getValorPisEfetivo();

    void setValorPisEfetivo(BigDecimal valorPisEfetivo);

    Optional<BigDecimal> getValorCofins();

    void setValorCofins(BigDecimal valorCofins);

    Optional<BigDecimal> getValorCofinsEfetivo();

    void setValorCofinsEfetivo(BigDecimal valorCofinsEfetivo);

    /**
     * Optional group that reuses IXmlRetTribNf3e for withheld taxes.
     */
    Optional<IXmlRetTribNf3e> getRetTrib();

    void setRetTrib(IXmlRetTribNf3e retTrib);

    /**
     * Read as a String, while setIndDevolucao takes a Byte, so the read and write types differ.
     * getIndDevolucaoType gives the IndicadorDevolucao enum.
     */
    String getIndDevolucao();

    IndicadorDevolucao getIndDevolucaoType();

    void setIndDevolucao(Byte indDevolucao);

}
