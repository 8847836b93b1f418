/*
 * Adapts the InfBanc element of the MDFe 3.00 payment alteration event to
 * IXmlMDFeInformacoesBancarias. Each getter checks isSet first and returns null for an absent
 * element, and each setter writes straight to the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.EvAlteracaoPagtoServMDFeDocument;

public class XmlEventoMdfeAlteracaoPagamentoServicoInformacoesBancariasV300 implements IXmlMDFeInformacoesBancarias {
	/**
	 * Every accessor reads or writes this element in place.
	 */
	private EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfBanc infBanc;

	XmlEventoMdfeAlteracaoPagamentoServicoInformacoesBancariasV300(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfBanc infBanc) {
		this.infBanc = infBanc;
	}


	public String getCodigoBanco() {
		// Returns null instead of the element value when codBanco is absent.
		return infBanc.isSetCodBanco() ? infBanc.getCodBanco() : null;
	}


	public void setCodigoBanco(String codigoBanco) {
		infBanc.setCodBanco(codigoBanco);
	}


	public String getCodigoAgencia() {
		return infBanc.isSetCodAgencia() ? infBanc.getCodAgencia() : null;
	}


	public void setCodigoAgencia(String codigoAgencia) {
		infBanc.setCodAgencia(codigoAgencia);
	}


	public UCpfCnpj getCnpjInstituicaoPagamentoEletronicoDoFrete() {
		// Wraps the stored digits in a UCpfCnpj only when CNPJIPEF is present.
		return infBanc.isSetCNPJIPEF() ? new UCpfCnpj(infBanc.getCNPJIPEF()) : null;
	}


	public void setCnpjInstituicaoPagamentoEletxronicoDoFrete(UCpfCnpj cnpjInstituicaoPagamentoEletronicoDoFrete) {
		if (cnpjInstituicaoPagamentoEletronicoDoFrete != null) {
			// Stores the document in unmasked form; null is passed through as null.
			infBanc.setCNPJIPEF(cnpjInstituicaoPagamentoEletronicoDoFrete.getNoMask());
		} else {
			infBanc.setCNPJIPEF(null);
		}
	}


	public String getPix() {
		// Returns null when the PIX element is absent.
		return infBanc.isSetPIX() ? infBanc.getPIX() : null;
	}


	public void setPix(String pix) {
		infBanc.setPIX(pix);
	}

}
