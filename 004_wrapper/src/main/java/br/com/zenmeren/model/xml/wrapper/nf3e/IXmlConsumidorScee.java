/*
 * Describes a generating unit in the SCEE consumer group: its unique code, installed power and
 * energy source code. It also holds parallel lists of allocated energy values and tariff period
 * codes.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoFonteEnergia;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;

import java.math.BigDecimal;
import java.util.List;

public interface IXmlConsumidorScee {

    String getCodigoUnicoUnidadeGeradora();

    void setCodigoUnicoUnidadeGeradora(String codigoUnicoUnidadeGeradora);

    BigDecimal getPotenciaInstalada();

    void setPotenciaInstalada(BigDecimal potenciaInstalada);

    Byte getTipoFonteEnergia();

    void setTipoFonteEnergia(Byte tipoFonteEnergia);

    TipoFonteEnergia getTipoFonteEnergiaType();

    List<BigDecimal> getEnergiaAlocada();

    void setEnergiaAlocada(List<BigDecimal> energiaAlocada);

    List<Byte> getTipoPostoTarifario();

    void setTipoPostoTarifario(List<Byte> tipoPostoTarifario);

    /**
     * Enum view of the codes from getTipoPostoTarifario. Both lists are replaced whole by their
     * setters, and no setter takes the enum list.
     */
    List<TipoPostoTarifario> getTipoPostoTarifarioType();

}
