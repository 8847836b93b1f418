/*
 * Per-item tax group of an NF-e 3.10 document, built once from the schema's Imposto element by
 * wrapping each present sub-group in its own 3.10 wrapper. When the element exists ICMS is wrapped
 * without a check, while IPI, II, ISSQN, destination-state ICMS and the approximate tax total are
 * read only when their isSet checks pass. PIS and COFINS each merge their normal and
 * substitution-tax parts into one wrapper. Groups absent from the XML stay null, and after
 * construction the fields are plain references that the setters replace.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSUFDestProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoImportacaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPISProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

@SuppressWarnings("deprecation")
class XmlImpostoProdutoNFeV310 implements IXmlImpostoProdutoNFe {

	private IXmlICMSProdutoNFe icms;
	private IXmlIPIProdutoNFe ipi;
	private IXmlImpostoImportacaoProdutoNFe ii;
	private IXmlISSQNProdutoNFe issqn;
	private IXmlPISProdutoNFe pis;
	private IXmlCOFINSProdutoNFe cofins;
	private IXmlICMSUFDestProdutoNFe icmsUfDest;
	private Double vTotTrib;

	/**
	 * A null Imposto element leaves every field null.
	 */
	XmlImpostoProdutoNFeV310(TNFe.InfNFe.Det.Imposto imposto) {
		if (imposto != null) {
			// No isSet check: an ICMS wrapper is created whenever the Imposto group itself exists.
			icms = new XmlICMSProdutoNFeV310(imposto.getICMS());

			if (imposto.isSetIPI()) {
				ipi = new XmlIPIProdutoNFeV310(imposto.getIPI());
			}

			if (imposto.isSetII()) {
				ii = new XmlImpostoImportacaoProdutoNFeV310(imposto.getII());
			}

			if (imposto.isSetISSQN()) {
				issqn = new XmlISSQNProdutoNFeV310(imposto.getISSQN());
			}

			// Either part alone is enough to create the wrapper; it receives both, and one of them
			// may be unset.
			if (imposto.isSetPIS() || imposto.isSetPISST()) {
				pis = new XmlPISProdutoNFeV310(imposto.getPIS(), imposto.getPISST());
			}

			if (imposto.isSetCOFINS() || imposto.isSetCOFINSST()) {
				cofins = new XmlCOFINSProdutoNFeV310(imposto.getCOFINS(), imposto.getCOFINSST());
			}

			if (imposto.isSetICMSUFDest()) {
				icmsUfDest = new XmlICMSUFDestProdutoNFeV310(imposto.getICMSUFDest());
			}

			// Malformed text such as "12,50", with a comma, is stored as 0.0 instead of failing
			// construction; an absent value stays null.
			if (imposto.isSetVTotTrib()) {
				try {
					vTotTrib = Double.parseDouble(imposto.getVTotTrib());
				} catch (NumberFormatException e) {
					vTotTrib = 0.0;
				}
			}
		}
	}

	@Override
	public Double getvTotTrib() {
		return vTotTrib;
	}

	@Override
	public void setvTotTrib(Double vTotTrib) {
		this.vTotTrib = vTotTrib;
	}

	@Override
	public IXmlICMSProdutoNFe getIcms() {
		return icms;
	}

	@Override
	public void setIcms(IXmlICMSProdutoNFe icms) {
		this.icms = icms;
	}

	@Override
	public IXmlIPIProdutoNFe getIpi() {
		return ipi;
	}

	@Override
	public void setIpi(IXmlIPIProdutoNFe ipi) {
		this.ipi = ipi;
	}

	@Override
	public IXmlImpostoImportacaoProdutoNFe getII() {
		return ii;
	}

	@Override
	public void setII(IXmlImpostoImportacaoProdutoNFe ii) {
		this.ii = ii;
	}

	@Override
	public IXmlISSQNProdutoNFe getIssqn() {
		return issqn;
	}

	@Override
	public void setIssqn(IXmlISSQNProdutoNFe issqn) {
		this.issqn = issqn;
	}

	@Override
	public IXmlPISProdutoNFe getPis() {
		return pis;
	}

	@Override
	public void setPis(IXmlPISProdutoNFe pis) {
		this.pis = pis;
	}

	@Override
	public IXmlCOFINSProdutoNFe getCofins() {
		return cofins;
	}

	@Override
	public void setCofins(IXmlCOFINSProdutoNFe cofins) {
		this.cofins = cofins;
	}

	@Override
	public IXmlICMSUFDestProdutoNFe getICMSUFDest() {
		return icmsUfDest;
	}

	@Override
	public void setICMSUFDest(IXmlICMSUFDestProdutoNFe icmsUfDest) {
		this.icmsUfDest = icmsUfDest;
	}
}
