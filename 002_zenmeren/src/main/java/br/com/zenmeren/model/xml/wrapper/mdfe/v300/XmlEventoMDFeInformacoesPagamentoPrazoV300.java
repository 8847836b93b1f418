/*
 * Wraps one instalment entry of the payment-operation event's payment block. It maps the
 * instalment's number, due date and amount between Java types and the XML strings held in the
 * InfPrazo element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.mdfe3_00.EvPagtoOperMDFeDocument;

import java.math.BigDecimal;
import java.util.Date;

public class XmlEventoMDFeInformacoesPagamentoPrazoV300 implements IXmlMDFeInformacoesPagamentoPrazo {
	
	private final EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfPrazo infPrazo;

	XmlEventoMDFeInformacoesPagamentoPrazoV300(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfPrazo infPrazo) {
		this.infPrazo = infPrazo;
	}

	@Override
	public String getNumeroParcela() {
		return this.infPrazo.getNParcela();
	}

	@Override
	public void setNumeroParcela(String numeroParcela) {
		this.infPrazo.setNParcela(numeroParcela);
	}

	/**
	 * Converts the stored date text back to a Date through Data.asDate.
	 */
	@Override
	public Date getDataVencimentoParcela() {
		return Data.asDate(this.infPrazo.getDVenc());
	}

	/**
	 * The due date is written in yyyy-MM-dd form at day precision, so any time of day carried by
	 * the Date is dropped.
	 */
	@Override
	public void setDataVencimentoParcela(Date dataVencimentoParcela) {
		this.infPrazo.setDVenc(Data.formatar(dataVencimentoParcela, "yyyy-MM-dd"));
	}

	/**
	 * vParcela must be set; for example, "250.5" becomes BigDecimal 250.5.
	 */
	@Override
	public BigDecimal getValorParcela() {
		return new BigDecimal(this.infPrazo.getVParcela());
	}

	@Override
	public void setValorParcela(BigDecimal valorParcela) {
		if (valorParcela != null)
			this.infPrazo.setVParcela(valorParcela.toString());
		else
			this.infPrazo.setVParcela(null);
	}

}
