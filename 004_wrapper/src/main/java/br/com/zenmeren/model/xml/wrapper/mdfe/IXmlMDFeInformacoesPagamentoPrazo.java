/*
 * One instalment of a term payment: instalment number, due date and BigDecimal amount, each with
 * getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.math.BigDecimal;
import java.util.Date;

public interface IXmlMDFeInformacoesPagamentoPrazo {

    String getNumeroParcela();

    void setNumeroParcela(String numeroParcela);

    Date getDataVencimentoParcela();

    void setDataVencimentoParcela(Date dataVencimentoParcela);

    BigDecimal getValorParcela();

    void setValorParcela(BigDecimal valorParcela);
}
