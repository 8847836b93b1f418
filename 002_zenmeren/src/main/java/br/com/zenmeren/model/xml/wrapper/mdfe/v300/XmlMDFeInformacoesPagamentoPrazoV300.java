/*
 * Exposes one instalment of a term payment from the version 3.00 road schema as typed values. It
 * converts between the schema's text fields and Date and BigDecimal. Every write goes straight to
 * the wrapped element, which is held in a final field.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

import java.math.BigDecimal;
import java.util.Date;

public class XmlMDFeInformacoesPagamentoPrazoV300 implements IXmlMDFeInformacoesPagamentoPrazo {

    private final RodoDocument.Rodo.InfANTT.InfPag.InfPrazo infPrazo;

    XmlMDFeInformacoesPagamentoPrazoV300(RodoDocument.Rodo.InfANTT.InfPag.InfPrazo infPrazo) {
        this.infPrazo = infPrazo;
    }

    @Override
    public String getNumeroParcela() {
        return infPrazo.getNParcela();
    }

    @Override
    public void setNumeroParcela(String numeroParcela) {
        infPrazo.setNParcela(numeroParcela);
    }

    @Override
    public Date getDataVencimentoParcela() {
        return Data.asDate(infPrazo.getDVenc());
    }

    @Override
    public void setDataVencimentoParcela(Date dataVencimentoParcela) {
        // The yyyy-MM-dd pattern keeps only the calendar day, so any time of day carried by the
        // Date is not written.
        infPrazo.setDVenc(Data.formatar(dataVencimentoParcela, "yyyy-MM-dd"));
    }

    @Override
    public BigDecimal getValorParcela() {
        // The value text is parsed as-is, so for example "1500.00" yields a BigDecimal of scale 2.
        return new BigDecimal(infPrazo.getVParcela());
    }

    @Override
    public void setValorParcela(BigDecimal valorParcela) {
        if (valorParcela != null) {
            // toString keeps the scale, so 10.50 is written as 10.50 rather than 10.5.
            infPrazo.setVParcela(valorParcela.toString());
        } else {
            infPrazo.setVParcela(null);
        }
    }

}
