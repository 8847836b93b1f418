/*
 * Defines read and write access to one SCEE credit-balance record of an NF3e wrapper: a contracted
 * tariff post code, previous, expired and current balance values as BigDecimal, and two optional
 * elements. No default logic is declared here.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;

import java.math.BigDecimal;
import java.util.Optional;

public interface IXmlSaldoCreditoScee {

    Byte getTipoPostoTarifarioContratado();

    void setTipoPostoTarifarioContratado(Byte tipoPostoTarifarioContratado);

    /**
     * This is a read-only typed view beside the Byte pair above. It has no matching setter, so
     * changes go through setTipoPostoTarifarioContratado.
     */
    TipoPostoTarifario getTipoPostoTarifarioContratadoType();

    BigDecimal getValorSaldoAnterior();

    void setValorSaldoAnterior(BigDecimal valorSaldoAnterior);

    BigDecimal getValorCreditoExpirado();

    void setValorCreditoExpirado(BigDecimal valorCreditoExpirado);

    BigDecimal getValorSaldoAtual();

    void setValorSaldoAtual(BigDecimal valorSaldoAtual);

    /**
     * Optional marks an element that may be absent, so callers must handle an empty result. The
     * setter still takes the bare value.
     */
    Optional<BigDecimal> getValorCreditosAExpirar();

    void setValorCreditosAExpirar(BigDecimal valorCreditosAExpirar);

    Optional<String> getDataExpiracaoCicloFaturamento();

    void setDataExpiracaoCicloFaturamento(String dataExpiracaoCicloFaturamento);

}
