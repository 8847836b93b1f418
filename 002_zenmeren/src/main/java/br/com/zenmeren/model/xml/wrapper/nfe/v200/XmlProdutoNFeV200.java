/*
 * Adapts a version 2.00 product bean to IXmlProdutoNFe by reading the bean on each getter call
 * rather than copying its values. Text getters return the bean's strings, the quantity and value
 * getters parse its decimal strings into Double, and getMed builds a fresh list of
 * XmlProdutoMedNFe200 wrappers. Many getters return null, an empty array or an empty list without
 * touching the bean. setCEAN is the one setter that writes into the bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDINFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDetExportNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoRastroNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoVeicProdNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 
 * Wrapper XmlProd vs bean TNFe.InfNFe.Det.Prod.
 * 
 * @see XMLBeans
 * 
 */
@Unfinished
class XmlProdutoNFeV200 implements IXmlProdutoNFe {

	private TNFe.InfNFe.Det.Prod prod;

	XmlProdutoNFeV200(TNFe.InfNFe.Det.Prod prod, boolean apenasResumo) {
		if(prod != null){
		this.prod = prod;
		}
	}
	@Override
	public String getCProd() {
		String cProd = this.prod.getCProd();
		return  cProd;
	}
	@Override
	public void setCProd(String cProd) {
	}
	@Override
	public String getCEAN() {
		String cEan = this.prod.getCEAN();
		return cEan;
	}
	@Override
	public void setCEAN(String cEAN) {
		// Writes straight into the wrapped bean, so a following getCEAN returns the new value.
		this.prod.setCEAN(cEAN);
	}
	@Override
	public String getXProd() {
		String xProd = this.prod.getXProd();
		return xProd;
	}
	@Override
	public void setXProd(String xProd) {
	}
	@Override
	public String getNCM() {
		String nCM = this.prod.getNCM();
		return nCM;
	}
	@Override
	public void setNCM(String nCM) {
	}
	@Override
	public String[] getNVE() {

		// A new zero-length array is returned on each call, never null, and the bean is not read.
		return new String[0];
	}
	
	@Override
	public void setNVE(String[] nVE) {
	}
	@Override
	public String getIndEscala() {
		return null;
	}
	@Override
	public void setIndEscala(String indEscala) {
	}
	@Override
	public String getCnpjFab() {
		return null;
	}
	@Override
	public void setCnpjFab(String cnpjFab) {
	}
	@Override
	public String getcBenef() {
		return null;
	}
	@Override
	public void setcBenef(String cBenef) {
	}
	@Override
	public String getCEST() {
		return null;
	}
	@Override
	public void setCEST(String cest) {
	}
	@Override
	public String getEXTIPI() {
		String extipi = this.prod.getEXTIPI();
		return extipi;
	}
	@Override
	public void setEXTIPI(String extipi) {
	}
	@Override
	public String getCFOP() {
		// The bean's CFOP value is turned into text with toString; if the bean has no CFOP, this
		// call throws NullPointerException.
		String cfop = this.prod.getCFOP().toString();
		return cfop;
	}
	@Override
	public void setCFOP(String cfop) {
	}
	@Override
	public String getUCom() {
		String uCom = this.prod.getUCom();
		return uCom;
	}
	@Override
	public void setUCom(String uCom) {
	}
	@Override
	public Double getQCom() {
		// The decimal text is parsed on every call; for example, "2.5000" gives 2.5. A null value
		// throws NullPointerException and non-numeric text throws NumberFormatException.
		Double qcom = Double.parseDouble(this.prod.getQCom());
		return qcom;
	}
	@Override
	public void setQCom(Double qCom) {
	}
	@Override
	public Double getVProd() {
		// Parsed the same way as getQCom, so "150.00" becomes 150.0.
		Double vProd = Double.parseDouble(this.prod.getVProd());
		return vProd;
	}
	@Override
	public void setVProd(Double vProd) {
	}
	@Override
	public Double getVUnCom() {
		// Also parsed on each call from the bean's text, with the same exceptions on null or
		// non-numeric input.
		Double vUnCom = Double.parseDouble(this.prod.getVUnCom());
		return vUnCom;
	}
	@Override
	public void setVUnCom(Double vUnCom) {
	}
	@Override
	public String getCEANTrib() {
		return null;
	}
	@Override
	public void setCEANTrib(String cEANTrib) {
	}
	@Override
	public String getUTrib() {
		return null;
	}
	@Override
	public void setUTrib(String uTrib) {
	}
	@Override
	public Double getQTrib() {
		return null;
	}
	@Override
	public void setQTrib(Double qTrib) {
	}
	@Override
	public Double getVUnTrib() {
		return null;
	}
	@Override
	public void setVUnTrib(Double vUnTrib) {
	}
	@Override
	public Double getVFrete() {
		return null;
	}
	@Override
	public void setVFrete(Double vFrete) {
	}
	@Override
	public Double getVSeguro() {
		return null;
	}
	@Override
	public void setVSeguro(Double vSeguro) {
	}
	@Override
	public Double getVDesconto() {
		return null;
	}
	@Override
	public void setVDesconto(Double vDesconto) {
	}
	@Override
	public Double getVDespesasAcessorias() {
		return null;
	}
	@Override
	public void setVDespesasAcessorias(Double vDespesasAcessorias) {
	}
	@Override
	public Integer getIndTot() {
		return null;
	}
	@Override
	public void setIndTot(Integer indTot) {
	}
	@Override
	public List<IXmlProdutoDINFe> getDi() {
		return null;
	}
	@Override
	public void setDi(List<IXmlProdutoDINFe> di) {
	}
	@Override
	public List<IXmlProdutoDetExportNFe> getDetExport() {
		return null;
	}
	@Override
	public void setDetExport(List<IXmlProdutoDetExportNFe> detExport) {
	}
	@Override
	public String getXPed() {
		return null;
	}
	@Override
	public void setXPed(String xPed) {
	}
	@Override
	public String getNItemPed() {
		return null;
	}
	@Override
	public void setNItemPed(String nItemPed) {
	}
	@Override
	public String getNFCI() {
		return null;
	}
	@Override
	public void setNFCI(String nFCI) {
	}
	@Override
	public IXmlProdutoVeicProdNFe getVeicProd() {
		return null;
	}
	@Override
	public void setVeicProd(IXmlProdutoVeicProdNFe veicProd) {
	}
	@Override
	public List<IXmlProdutoMedNFe> getMed() {
		// ArrayUtils.isEmpty is true for a null or zero-length array, so a product without Med
		// elements yields null rather than an empty list.
		if(ArrayUtils.isEmpty(prod.getMedArray())) {
			return null;
		}
		// The list is sized to the element count; with two Med elements, the result holds two
		// wrappers in document order. Each call creates new wrappers, so values set on them are
		// kept neither by the bean nor by later calls.
		List<IXmlProdutoMedNFe> meds = new ArrayList<IXmlProdutoMedNFe>(prod.getMedArray().length);
		for (TNFe.InfNFe.Det.Prod.Med med : prod.getMedArray()) {
			meds.add(new XmlProdutoMedNFe200(med));
		}
		return meds;
	}
	@Override
	public void setMed(List<IXmlProdutoMedNFe> med) {
	}
	@Override
	public List<IXmlProdutoArmaNFe> getArma() {
		return null;
	}
	@Override
	public void setArma(List<IXmlProdutoArmaNFe> arma) {
	}
	@Override
	public IXmlProdutoCombNfe getComb() {
		return null;
	}
	@Override
	public void setComb(IXmlProdutoCombNfe comb) {
	}
	@Override
	public String getNRECOPI() {
		return null;
	}
	@Override
	public void setNRECOPI(String nRECOPI) {
	}
	@Override
	public List<IXmlProdutoRastroNfe> getRastro() {
		
		// Collections.emptyList is immutable, so callers that try to add to it get
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

}
