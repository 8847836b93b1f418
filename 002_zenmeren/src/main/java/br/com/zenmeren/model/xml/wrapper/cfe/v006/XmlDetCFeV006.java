/*
 * This wraps one det item of a CF-e. The constructor builds the product and tax wrappers eagerly
 * and keeps infAdProd as given. The setters only replace these fields and write nothing back to
 * the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlDetCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlImpostoProdutoCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;

class XmlDetCFeV006 implements IXmlDetCFe {

	private IXmlProdutoCFe produto;

	private IXmlImpostoProdutoCFe imposto;

	private String infAdProd;

	/**
	 * det must be non-null. A null imposto is accepted and handled by XmlImpostoProdutoCFeV006,
	 * which leaves its members null.
	 */
	XmlDetCFeV006(CFeDocument.CFe.InfCFe.Det det) {
		this.produto = new XmlProdutoCFeV006(det.getProd());
		this.imposto = new XmlImpostoProdutoCFeV006(det.getImposto());
		this.infAdProd = det.getInfAdProd();
	}

	@Override
	public IXmlProdutoCFe getProduto() {
		return produto;
	}

	@Override
	public void setProduto(IXmlProdutoCFe produto) {
		this.produto = produto;
	}

	@Override
	public IXmlImpostoProdutoCFe getImposto() {
		return imposto;
	}

	@Override
	public void setImposto(IXmlImpostoProdutoCFe imposto) {
		this.imposto = imposto;
	}

	@Override
	public String getinfAdProd() {
		return infAdProd;
	}

	@Override
	public void setInfAdProd(String infAdProd) {
		this.infAdProd = infAdProd;
	}
}
