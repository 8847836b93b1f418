/*
 * Describes a tariff flag surcharge over a date range: start and end dates, flag type code and
 * surcharge value. It can also hold the value actually applied and a code for why that value
 * differs.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoDiferencaTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoBandeiraTarifaria;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

public interface IXmlGrupoAdicionalBandeira {

    Date getDataInicialAdicionalBandeira();

    void setDataInicialAdicionalBandeira(Date dataInicialAdicionalBandeira);

    Date getDataFinalAdicionalBandeira();

    void setDataFinalAdicionalBandeira(Date dataFinalAdicionalBandeira);

    Byte getTipoBandeira();

    void setTipoBandeira(Byte tipoBandeira);

    TipoBandeiraTarifaria getTipoBandeiraType();

    BigDecimal getValorAdicionalTarifario();

    void setValorAdicionalTarifario(BigDecimal valorAdicionalTarifario);

    Optional<BigDecimal> getValorAdicionalTarifarioAplicado();

    void setValorAdicionalTarifarioAplicado(BigDecimal valorAdicionalTarifarioAplicado);

    /**
     * Optional, like the applied value, and getMotivoDiferencaTarifaAplicadaType wraps its enum in
     * Optional too. The flag type enum from getTipoBandeiraType is not wrapped.
     */
    Optional<Byte> getMotivoDiferencaTarifaAplicada();

    void setMotivoDiferencaTarifaAplicada(Byte motivoDiferencaTarifaAplicada);

    Optional<MotivoDiferencaTarifaria> getMotivoDiferencaTarifaAplicadaType();

}
