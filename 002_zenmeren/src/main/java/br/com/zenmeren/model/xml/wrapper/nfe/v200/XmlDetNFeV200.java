/*
 * Adapts one item (det) of a version 2.00 NF-e object to IXmlDetNFe. The constructor wraps the
 * item's product and tax parts in their v2.00 wrappers and copies infAdProd and nItem. The
 * original det is kept for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoDevolucaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.inf.portalfiscal.nfe2_00.TNFe;

class XmlDetNFeV200 implements IXmlDetNFe {
	
	private IXmlProdutoNFe produto;
	private IXmlImpostoProdutoNFe imposto;	
	/**
	 * Not set by the constructor, so it stays null until setImpostoDevol is called.
	 */
	private IXmlImpostoDevolucaoProdutoNFe impostoDevol;

	private String infAdProd;
	
	private String nItem;
	
	/**
	 * Setters change only the wrapper fields. getXmlText serializes this det as it was received,
	 * so changes made through the setters do not appear in the XML.
	 */
	private TNFe.InfNFe.Det det;

	public XmlDetNFeV200(TNFe.InfNFe.Det det, boolean exigeCFOPAlfaNumerico) {

		super();
		
		this.produto = new XmlProdutoNFeV200(det.getProd(), exigeCFOPAlfaNumerico);
		this.imposto = new XmlImpostoProdutoNFeV200(det.getImposto());
		this.infAdProd = det.getInfAdProd();
		this.nItem = det.getNItem();
		
		this.det = det;
	}
	
	public String getNItem() {
		return nItem;
	}
	
	public void setNItem(String nItem) {
		this.nItem = nItem;
	}
	
	public IXmlProdutoNFe getProduto() {
		return produto;
	}

	public void setProduto(IXmlProdutoNFe produto) {
		this.produto = produto;
	}
	
	public IXmlImpostoProdutoNFe getImposto() {
		return imposto;
	}

	public void setImposto(IXmlImpostoProdutoNFe imposto) {
		this.imposto = imposto;
	}
		
	public IXmlImpostoDevolucaoProdutoNFe getImpostoDevol() {
		return impostoDevol;
	}
	
	public void setImpostoDevol(IXmlImpostoDevolucaoProdutoNFe impostoDevol) {
		this.impostoDevol = impostoDevol;
	}
	
	public String getinfAdProd() {
		return infAdProd;
	}

	public void setInfAdProd(String infAdProd) {
		this.infAdProd = infAdProd;
	}
	
	public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        return XmlBeanUtil.xmlText(this.det, xmlDecl);
    }	
	
	public String getVersao() {
		return getVersaoType().getVersao();
	}
	
	/**
	 * Fixed at NFE_2_00 regardless of the det's contents, and getVersao derives its string from
	 * this value.
	 */
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_2_00;
	}
}
