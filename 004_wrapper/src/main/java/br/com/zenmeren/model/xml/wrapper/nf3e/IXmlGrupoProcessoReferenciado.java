/*
 * Describes an item value tied to a referenced process. Unit value, billed quantity and total are
 * required. The return indicator and the ICMS, FCP, ICMS-ST, FCP-ST, PIS and COFINS figures are
 * each wrapped in Optional. A list of IXmlGrupoIdentificadorProcesso entries names the processes
 * behind the item.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public interface IXmlGrupoProcessoReferenciado {

    BigDecimal getValorUnitarioItem();

    void setValorUnitarioItem(BigDecimal valorUnitarioItem);

    BigDecimal getQuantidadeFaturada();

    void setQuantidadeFaturada(BigDecimal quantidadeFaturada);

    BigDecimal getValorTotalItem();

    void setValorTotalItem(BigDecimal valorTotalItem);

    /**
     * Raw Byte code only and Optional; unlike IXmlDetItemAnterior, there is no enum getter for it
     * here.
     */
    Optional<Byte> getIndicadorDevolucao();

    void setIndicadorDevolucao(Byte indicadorDevolucao);

    Optional<BigDecimal> getValorBaseCalculo();

    void setValorBaseCalculo(BigDecimal valorBaseCalculo);

    Optional<BigDecimal> getAliquotaIcms();

    void setAliquotaIcms(BigDecimal aliquotaIcms);

    Optional<BigDecimal> getValorIcms();

    void setValorIcms(BigDecimal valorIcms);

    /**
     * FCP and FCP-ST are given as percentages beside their values, while ICMS and ICMS-ST use rate
     * members named Aliquota.
     */
    Optional<BigDecimal> getPercentualFcp();

    void setPercentualFcp(BigDecimal percentualFcp);

    Optional<BigDecimal> getValorFcp();

    void setValorFcp(BigDecimal valorFcp);

    Optional<BigDecimal> getValorBaseCalculoSt();

    void setValorBaseCalculoSt(BigDecimal valroBaseCalculoSt);

    Optional<BigDecimal> getAliquotaIcmsSt();

    void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt);

    Optional<BigDecimal> getValorIcmsSt();

    void setValorIcmsSt(BigDecimal valorIcmsSt);

    Optional<BigDecimal> getPercentualFcpSt();

    void setPercentualFcpSt(BigDecimal percentualFcpSt);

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
     * The list is set as a whole through setIdentificadoresProcessos, and there is no method to
     * add a single identifier.
     */
    Optional<List<IXmlGrupoIdentificadorProcesso>> getIdentificadoresProcessos();

    void setIdentificadoresProcessos(List<IXmlGrupoIdentificadorProcesso> identificadoresProcessos);

}
