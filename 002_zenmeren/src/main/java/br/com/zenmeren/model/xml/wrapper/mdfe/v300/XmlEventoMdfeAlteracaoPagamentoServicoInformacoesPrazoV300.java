/*
 * Adapts one InfPrazo installment of the MDFe 3.00 payment alteration event to
 * IXmlMDFeInformacoesPagamentoPrazo, converting between domain types and the element's text
 * fields: installment number, due date and value.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.mdfe3_00.EvAlteracaoPagtoServMDFeDocument;

import java.math.BigDecimal;
import java.util.Date;

public class XmlEventoMdfeAlteracaoPagamentoServicoInformacoesPrazoV300 implements IXmlMDFeInformacoesPagamentoPrazo {

	private final EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfPrazo infPrazo;

	XmlEventoMdfeAlteracaoPagamentoServicoInformacoesPrazoV300(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfPrazo infPrazo) {
		this.infPrazo = infPrazo;
	}

	public String getNumeroParcela() {
		return infPrazo.getNParcela();
	}

	public void setNumeroParcela(String numeroParcela) {
		infPrazo.setNParcela(numeroParcela);
	}

	public Date getDataVencimentoParcela() {
		// Converts the stored dVenc through Data.asDate.
		return Data.asDate(infPrazo.getDVenc());
	}

	public void setDataVencimentoParcela(Date dataVencimentoParcela) {
		// The due date is written in the year-month-day pattern the element expects.
		infPrazo.setDVenc(Data.formatar(dataVencimentoParcela, "yyyy-MM-dd"));
	}

	public BigDecimal getValorParcela() {
		// The vParcela text is parsed exactly into a BigDecimal.
		return new BigDecimal(infPrazo.getVParcela());
	}

	public void setValorParcela(BigDecimal valorParcela) {
		// A null value is passed through as null instead of being formatted.
		if (valorParcela != null) {
			infPrazo.setVParcela(valorParcela.toString());
		} else {
			infPrazo.setVParcela(null);
		}
	}
}
