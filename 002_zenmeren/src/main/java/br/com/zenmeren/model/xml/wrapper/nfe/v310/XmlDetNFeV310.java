/*
 * Wraps one NF-e 3.10 item (Det) from the XmlBeans model and exposes its product, tax, additional
 * information and item number. The constructor builds the product and tax wrappers up front and
 * keeps the Det for serialization. The setters replace only the wrapper fields. getXmlText
 * serializes the Det itself, so changes made through the setters do not appear in it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoDevolucaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

class XmlDetNFeV310 implements IXmlDetNFe {

	private IXmlProdutoNFe produto;
	private IXmlImpostoProdutoNFe imposto;
	/**
	 * The constructor never sets this field, so it stays null until setImpostoDevol is called.
	 */
	private IXmlImpostoDevolucaoProdutoNFe impostoDevol;
	private String infAdProd;
	private String nItem;

	/**
	 * This is the source for getXmlText; the other fields are copies taken once in the
	 * constructor.
	 */
	private TNFe.InfNFe.Det det;

	XmlDetNFeV310(final TNFe.InfNFe.Det det) {
		this.produto = new XmlProdutoNFeV310(det.getProd());
		this.imposto = new XmlImpostoProdutoNFeV310(det.getImposto());
		this.infAdProd = det.getInfAdProd();
		this.nItem = det.getNItem();
		this.det = det;
	}

	public String getNItem() {
		return this.nItem;
	}

	public void setNItem(String nItem) {
		this.nItem = nItem;
	}

	public IXmlProdutoNFe getProduto() {
		return this.produto;
	}

	public void setProduto(IXmlProdutoNFe produto) {
		this.produto = produto;
	}

	public IXmlImpostoProdutoNFe getImposto() {
		return this.imposto;
	}

	public void setImposto(IXmlImpostoProdutoNFe imposto) {
		this.imposto = imposto;
	}

	public IXmlImpostoDevolucaoProdutoNFe getImpostoDevol() {
		return this.impostoDevol;
	}

	public void setImpostoDevol(IXmlImpostoDevolucaoProdutoNFe impostoDevol) {
		this.impostoDevol = impostoDevol;
	}

	public String getinfAdProd() {
		return this.infAdProd;
	}

	public void setInfAdProd(String infAdProd) {
		this.infAdProd = infAdProd;
	}

	public String getXmlText() {
		return this.getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		final XmlOptions xmlOptions = new XmlOptions()
			.setUseDefaultNamespace()
			.setSavePrettyPrint()
			.setSaveNoXmlDecl()
			.setSaveAggressiveNamespaces();

		XmlCursor cursor = det.newCursor();
		// push and pop save and restore the cursor position, so probing for a first child does not
		// move the cursor before it is serialized.
		cursor.push();
		// A cursor at the document start with no child element holds only text, so its text value
		// is returned. Otherwise the element is saved as XML with the options above.
		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();

		String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
		return trecho;
	}

	public String getVersao() {
		// Derived from the fixed enum value, so an item always reports the 3.10 version string.
		return this.getVersaoType().getVersao();
	}
	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_3_10;
	}
}
