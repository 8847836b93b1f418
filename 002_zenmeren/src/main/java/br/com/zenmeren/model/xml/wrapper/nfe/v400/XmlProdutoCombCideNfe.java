/*
 * Read-only view of the CIDE group inside a fuel product element, passing its base quantity, rate
 * and amount strings through unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombCideNfe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoCombCideNfe implements IXmlProdutoCombCideNfe {

	private TNFe.InfNFe.Det.Prod.Comb.CIDE cide;

	public XmlProdutoCombCideNfe(final TNFe.InfNFe.Det.Prod.Comb.CIDE cide) {
		this.cide = cide;
	}

	@Override
	public String getQBCProd() {
		return this.cide.getQBCProd();
	}

	@Override
	public String getVAliqProd() {
		return this.cide.getVAliqProd();
	}

	@Override
	public String getVcide() {
		return this.cide.getVCIDE();
	}
}
