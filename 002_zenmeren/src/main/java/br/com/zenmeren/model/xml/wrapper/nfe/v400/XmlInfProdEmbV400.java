/*
 * Exposes the packaging details of an NF-e item (package, volume and unit) through IXmlInfProdEmb.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInfProdEmb;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlInfProdEmbV400 implements IXmlInfProdEmb {

	private TNFe.InfNFe.Det.Prod.InfProdEmb infProdEmb;

	public XmlInfProdEmbV400( TNFe.InfNFe.Det.Prod.InfProdEmb infProdEmb ) {
		this.infProdEmb = infProdEmb;
	}

	/**
	 * All three getters return an empty string rather than null when no packaging block was passed
	 * in.
	 */
	public String getEmbalagemProduto() {
		if ( infProdEmb != null )
			return infProdEmb.getXEmb();
		return "";
	}

	public String getVolumeProdutoEmbalagem() {
		if ( infProdEmb != null )
			return infProdEmb.getQVolEmb();
		return "";
	}

	public String getUnidadeMedidaEmbalagem() {
		if ( infProdEmb != null )
			return infProdEmb.getUEmb();
		return "";
	}
}
