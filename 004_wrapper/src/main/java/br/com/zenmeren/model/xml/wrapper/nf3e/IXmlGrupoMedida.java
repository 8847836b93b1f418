/*
 * Describes a measurement group. The measured quantity type is text, and the tariff period and
 * unit are Byte codes; each of the three has an enum view. Then come the previous and current
 * readings, a multiplication factor, the measured value, and an optional transformation loss
 * percentage and value.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrandezaMedida;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;

import java.math.BigDecimal;
import java.util.Optional;

public interface IXmlGrupoMedida {

    /**
     * Text code, while the other two coded fields use Byte.
     */
    String getTipoGrandezaMedida();

    void setTipoGrandezaMedida(String tipoGrandezaMedida);

    TipoGrandezaMedida getTipoGrandezaMedidaType();

    Byte getTipoPostoTarifario();

    void setTipoPostoTarifario(Byte tipoPostoTarifario);

    TipoPostoTarifario getTipoPostoTarifarioType();

    Byte getUnidadeBasicaDeMedida();

    void setUnidadeBasicaDeMedida(Byte unidadeBasicaDeMedida);

    UnidadeBasicaDeMedida getUnidadeBasicaDeMedidaType();

    BigDecimal getValorMedicaoAnterior();

    void setValorMedicaoAnterior(BigDecimal valorMedicaoAnterior);

    BigDecimal getValorMedicaoAtual();

    void setValorMedicaoAtual(BigDecimal valorMedicaoAtual);

    BigDecimal getFatorMultiplicacao();

    void setFatorMultiplicacao(BigDecimal fatorMultiplicacao);

    BigDecimal getValorMedicao();

    void setValorMedicao(BigDecimal valorMedicao);

    /**
     * Both loss members are Optional, while the readings, factor and measured value are returned
     * as plain BigDecimal.
     */
    Optional<BigDecimal> getPercentualPerdaTransformacao();

    void setPercentualPerdaTransformacao(BigDecimal percentualPerdaTransformacao);

    Optional<BigDecimal> getValorMedidaPerdaTransformacao();

    void setValorMedidaPerdaTransformacao(BigDecimal valorMedidaPerdaTransformacao);

}
