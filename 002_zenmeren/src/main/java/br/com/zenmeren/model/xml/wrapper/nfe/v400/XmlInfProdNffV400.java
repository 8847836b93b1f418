/*
 * Exposes the fiscal product code and the NFF operation code of an NF-e item through
 * IXmlInfProdNff.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInfProdNff;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlInfProdNffV400 implements IXmlInfProdNff {

	private TNFe.InfNFe.Det.Prod.InfProdNFF infProdNff;

	public XmlInfProdNffV400( TNFe.InfNFe.Det.Prod.InfProdNFF infProdNff ) {
		this.infProdNff = infProdNff;
	}

	/**
	 * Both getters return an empty string when the wrapped block is null.
	 */
	public String getCodigoFiscalProduto() {
		if ( infProdNff != null )
			return infProdNff.getCProdFisco();
		return "";
	}

	public String getCodigoOperacaoNff() {
		if ( infProdNff != null )
			return infProdNff.getCOperNFF();
		return "";
	}

}
