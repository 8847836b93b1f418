/*
 * Groups a list of IXmlSaldoCreditoScee records under a balance-type number held as a String.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.List;

public interface IXmlTipoSaldoCreditoScee {

    String getNTipoSaldo();

    void setNumeroTipoSaldo(String numeroTipoSaldo);

    List<IXmlSaldoCreditoScee> getSaldoCreditoScee();

    void setSaldoCreditoScee(List<IXmlSaldoCreditoScee> saldoCreditoScee);

}
