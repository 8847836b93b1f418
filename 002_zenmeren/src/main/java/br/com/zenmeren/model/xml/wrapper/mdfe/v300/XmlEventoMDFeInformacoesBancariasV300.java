/*
 * Wraps the bank details of an MDF-e payment-operation event's payment block, where each field is
 * optional. Each getter checks isSet and returns null for an absent element instead of reading it.
 * The setters write straight into the held InfBanc element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.EvPagtoOperMDFeDocument;

public class XmlEventoMDFeInformacoesBancariasV300 implements IXmlMDFeInformacoesBancarias {
	
	private EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfBanc infBanc;

	XmlEventoMDFeInformacoesBancariasV300(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfBanc infBanc) {
		this.infBanc = infBanc;
	}

	@Override
	public String getCodigoBanco() {
		return this.infBanc.isSetCodBanco() ? this.infBanc.getCodBanco() : null;
	}

	@Override
	public void setCodigoBanco(String codigoBanco) {
		this.infBanc.setCodBanco(codigoBanco);
	}

	@Override
	public String getCodigoAgencia() {
		return this.infBanc.isSetCodAgencia() ? this.infBanc.getCodAgencia() : null;
	}

	@Override
	public void setCodigoAgencia(String codigoAgencia) {
		this.infBanc.setCodAgencia(codigoAgencia);
	}

	/**
	 * Wraps the stored digits in a UCpfCnpj only when CNPJIPEF is present.
	 */
	@Override
	public UCpfCnpj getCnpjInstituicaoPagamentoEletronicoDoFrete() {
		return this.infBanc.isSetCNPJIPEF() ? new UCpfCnpj(this.infBanc.getCNPJIPEF()) : null;
	}

	/**
	 * Stores the CNPJ without its mask, taken from getNoMask; a null argument is passed on to
	 * setCNPJIPEF.
	 */
	@Override
	public void setCnpjInstituicaoPagamentoEletxronicoDoFrete(UCpfCnpj cnpjInstituicaoPagamentoEletronicoDoFrete) {
		if (cnpjInstituicaoPagamentoEletronicoDoFrete != null)
			this.infBanc.setCNPJIPEF(cnpjInstituicaoPagamentoEletronicoDoFrete.getNoMask());
		else
			this.infBanc.setCNPJIPEF(null);
	}

	@Override
	public String getPix() {
		return this.infBanc.isSetPIX() ? this.infBanc.getPIX() : null;
	}

	@Override
	public void setPix(String pix) {
		this.infBanc.setPIX(pix);
	}

}
