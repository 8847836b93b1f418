/*
 * Gives a partial IXmlProdutoNFe view over an XMLBeans Det.Prod bean. Only cEAN, NCM, EXTIPI,
 * CFOP, cProd, xProd and uCom are read as text from the bean, and qCom, vUnCom and vProd are
 * parsed to Double. setCEAN is the only setter that writes to the bean; the other setters do
 * nothing. The other getters return null, except getNVE and getRastro, which return empty values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDINFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDetExportNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoRastroNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoVeicProdNFe;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.Collections;
import java.util.List;

@Unfinished
/* default */ class XmlProdutoNFeV110 implements IXmlProdutoNFe {
	/**
	 * Assigned only when the constructor gets a non-null prod; otherwise it stays null, and every
	 * getter that reads it throws NullPointerException.
	 */
	private TNFe.InfNFe.Det.Prod prod;

	/* default */ XmlProdutoNFeV110(final TNFe.InfNFe.Det.Prod prod, final boolean apenasResumo) {
		// A null prod leaves the field null. The getters that return constants still work.
		if (prod != null) {
			this.prod = prod;
		}
	}

	public String getCEAN() {
		return prod.getCEAN();
	}

	public void setCEAN(final String cEAN) {
		// Writes straight into the wrapped bean, so the change shows in any XML later serialized
		// from that tree.
		prod.setCEAN(cEAN);
	}

	public String getNCM() {
		return prod.getNCM();
	}

	public void setNCM(final String nCM) {
	}

	public String[] getNVE() {
		// Returns an empty array rather than null, so callers can iterate without a null check.
		return new String[0];
	}

	public void setNVE(final String[] nVE) {
	}

	public String getIndEscala() {
		return null;
	}

	public void setIndEscala(final String indEscala) {
	}

	public String getCnpjFab() {
		return null;
	}

	public void setCnpjFab(final String cnpjFab) {
	}

	public String getcBenef() {
		return null;
	}

	public void setcBenef(final String cBenef) {
	}

	public String getCEST() {
		return null;
	}

	public void setCEST(final String cest) {
	}

	public String getEXTIPI() {
		return prod.getEXTIPI();
	}

	public void setEXTIPI(final String extipi) {
	}

	public String getCFOP() {
		// Converted with toString. If the bean has no CFOP, XMLBeans returns null and this line
		// throws NullPointerException.
		return prod.getCFOP().toString();
	}

	public void setCFOP(final String cfop) {
	}

	public Double getVUnCom() {
		// The decimal text is parsed as a double, so "12.5000" gives 12.5. A missing value throws
		// NullPointerException and non-numeric text throws NumberFormatException. Values such as
		// "0.10" lose exact decimal precision.
		return Double.parseDouble(prod.getVUnCom());
	}

	public void setVUnCom(final Double vUnCom) {
	}

	public String getCEANTrib() {
		return null;
	}

	public void setCEANTrib(final String cEANTrib) {
	}

	public String getUTrib() {
		return null;
	}

	public void setUTrib(final String uTrib) {
	}

	public Double getQTrib() {
		return null;
	}

	public void setQTrib(final Double qTrib) {
	}

	public Double getVUnTrib() {
		return null;
	}

	public void setVUnTrib(final Double vUnTrib) {
	}

	public Double getVFrete() {
		return null;
	}

	public void setVFrete(final Double vFrete) {
	}

	public Double getVSeguro() {
		return null;
	}

	public void setVSeguro(final Double vSeguro) {
	}

	public Double getVDesconto() {
		return null;
	}

	public void setVDesconto(final Double vDesconto) {
	}

	public Double getVDespesasAcessorias() {
		return null;
	}

	public void setVDespesasAcessorias(final Double vDespesasAcessorias) {
	}

	public Integer getIndTot() {
		return null;
	}

	public void setIndTot(final Integer indTot) {
	}

	public List<IXmlProdutoDINFe> getDi() {
		// Unlike getRastro, the list getters return null, so callers must handle both null and
		// empty.
		return null;
	}

	public void setDi(final List<IXmlProdutoDINFe> di) {
	}

	public List<IXmlProdutoDetExportNFe> getDetExport() {
		return null;
	}

	public void setDetExport(final List<IXmlProdutoDetExportNFe> detExport) {
	}

	public String getXPed() {
		return null;
	}

	public void setXPed(final String xPed) {
	}

	public String getNItemPed() {
		return null;
	}

	public void setNItemPed(final String nItemPed) {
	}

	public String getNFCI() {
		return null;
	}

	public void setNFCI(final String nFCI) {
	}

	public IXmlProdutoVeicProdNFe getVeicProd() {
		return null;
	}

	public void setVeicProd(final IXmlProdutoVeicProdNFe veicProd) {
	}

	public List<IXmlProdutoMedNFe> getMed() {
		return null;
	}

	public void setMed(final List<IXmlProdutoMedNFe> med) {
	}

	public List<IXmlProdutoArmaNFe> getArma() {
		return null;
	}

	public void setArma(final List<IXmlProdutoArmaNFe> arma) {
	}

	public IXmlProdutoCombNfe getComb() {
		return null;
	}

	public void setComb(final IXmlProdutoCombNfe comb) {
	}

	public String getNRECOPI() {
		return null;
	}

	public void setNRECOPI(final String nRECOPI) {
	}

	public List<IXmlProdutoRastroNfe> getRastro() {
		// Returns an immutable empty list, so adding to it throws UnsupportedOperationException.
		return Collections.emptyList();
	}

	public String getCProd() {
		return prod.getCProd();
	}

	public void setCProd(final String cProd) {
	}

	public String getXProd() {
		return prod.getXProd();
	}

	public void setXProd(final String xProd) {
	}

	public String getUCom() {
		return prod.getUCom();
	}

	public void setUCom(final String uCom) {
	}

	public Double getQCom() {
		// Parsed to a double the same way as getVUnCom, with the same failures on missing or
		// non-numeric text.
		return Double.parseDouble(prod.getQCom());
	}

	public void setQCom(final Double qCom) {
	}

	public Double getVProd() {
		// Parsed to a double the same way as getVUnCom, with the same failures on missing or
		// non-numeric text.
		return Double.parseDouble(prod.getVProd());
	}

	public void setVProd(final Double vProd) {
	}

}
