/*
 * One freight payment component: type, BigDecimal value and description, each with getter and
 * setter.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.math.BigDecimal;

public interface IXmlMDFeComponentePagamentoFrete {

    String getTipoComponente();

    void setTipoComponente(String tipoComponente);

    BigDecimal getValorComponente();

    void setValorComponente(BigDecimal valorComponente);

    String getDescricaoComponente();

    void setDescricaoComponente(String descricaoComponente);
}
