/*
 * Read-only view of one fuel origin entry that returns the import indicator as text and the origin
 * state code as an Integer, null when absent, along with the percentage string.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombOrigCombNfe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoCombOrigCombNfe implements IXmlProdutoCombOrigCombNfe {

	private TNFe.InfNFe.Det.Prod.Comb.OrigComb origComb;

	public XmlProdutoCombOrigCombNfe(final TNFe.InfNFe.Det.Prod.Comb.OrigComb origComb) {
		this.origComb = origComb;
	}

	@Override
	public String getIndImport() {
		return this.origComb.getIndImport() != null ? this.origComb.getIndImport().toString() : null;
	}

	@Override
	public Integer getCUFOrig() {
		// The schema number is reduced to an int and boxed; a missing code gives null.
		return this.origComb.getCUFOrig() != null ? Integer.valueOf(this.origComb.getCUFOrig().intValue()) : null;
	}

	@Override
	public String getPOrig() {
		return this.origComb.getPOrig();
	}

}
