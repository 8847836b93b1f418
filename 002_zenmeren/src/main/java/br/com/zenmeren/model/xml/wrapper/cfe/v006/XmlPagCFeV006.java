package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlPagCFe;
import br.com.zenmeren.sat.CFeDocument;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Meio de pagamento (grupo MP) do CF-e SAT: cMP (01 Dinheiro, 02 Cheque, 03 Cartao de Credito, 04 Cartao de Debito,
 * 05 Credito Loja, 10 Vale Alimentacao, 11 Vale Refeicao, 12 Vale Presente, 13 Vale Combustivel, 99 Outros) e vMP.
 */
class XmlPagCFeV006 implements IXmlPagCFe {

	private Integer tPag;
	private Double vPag;

	XmlPagCFeV006(CFeDocument.CFe.InfCFe.Pgto.MP metodoPagamento) {
		if (metodoPagamento != null) {
			this.tPag = NumberUtils.createInteger(metodoPagamento.getCMP());
			this.vPag = NumberUtils.createDouble(metodoPagamento.getVMP());
		}
	}

	@Override
	public Integer getTPag() {
		return tPag;
	}

	@Override
	public void setTPag(Integer tPag) {
		this.tPag = tPag;
	}

	@Override
	public Double getVPag() {
		return vPag;
	}

	@Override
	public void setVPag(Double vPag) {
		this.vPag = vPag;
	}
}
