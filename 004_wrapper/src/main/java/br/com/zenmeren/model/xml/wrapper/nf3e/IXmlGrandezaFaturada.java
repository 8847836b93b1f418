/*
 * Describes a billed quantity: the billing month as text and the billed value. The basic unit of
 * measure is a Byte code with an enum view, and the number of days is also a Byte.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;

import java.math.BigDecimal;

public interface IXmlGrandezaFaturada {

    String getCompetenciaFaturada();

    void setCompetenciaFaturada(String competenciaFaturada);

    BigDecimal getValorFaturado();

    void setValorFaturado(BigDecimal valorFaturado);

    Byte getUnidadeBasicaDeMedida();

    void setUnidadeBasicaDeMedida(Byte unidadeBasicaDeMedida);

    UnidadeBasicaDeMedida getUnidadeBasicaDeMedidaType();

    Byte getQuantidadeDias();

    void setQuantidadeDias(Byte quantidadeDias);

}
