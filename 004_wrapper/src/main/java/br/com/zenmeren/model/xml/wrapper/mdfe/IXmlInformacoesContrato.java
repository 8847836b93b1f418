/*
 * Contract number and global contract value, the value held as BigDecimal so it stays exact.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.math.BigDecimal;

public interface IXmlInformacoesContrato {

    String getNumeroContrato();

    void setNumeroContrado(String numeroContrato);

    BigDecimal getValorContratoGlobal();

    void setValorContratoGlobal(BigDecimal valorContratoGlobal);
}
