/*
 * Wraps one payment detail (DetPag) of an NF-e 4.00 document, copying each present field into a
 * plain property during construction and wrapping the card group in XmlCardNFeV400. The setters
 * change only those properties, while getXmlText serialises the wrapped DetPag itself, so property
 * edits do not show up in its output. The version is fixed at NFE_4_00.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCardNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPagNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

public class XmlPagNFeV400 implements IXmlPagNFe {

	private TNFe.InfNFe.Pag.DetPag pag;

	private Integer tPag;
	private Double vPag;
	private IXmlCardNFe card;
	private String xPag;
	private String dPag;
	private String cnpjPag;
	private String ufPag;

	XmlPagNFeV400(TNFe.InfNFe.Pag.DetPag pag) {
		this.pag = pag;

		init();
	}

	/**
	 * Inicia a leitura das informações.
	 */
	private void init() {
		// A null DetPag leaves every property null.
		if (pag == null) {
			return;
		}

		if (pag.getTPag() != null) {
			// tPag is an enumerated value whose text is parsed as an integer, e.g. "01" becomes 1.
			setTPag(Integer.parseInt(pag.getTPag().toString()));
		}

		if (pag.getVPag() != null) {
			setVPag(new Double(pag.getVPag()));
		}

		if (pag.getCard() != null) {
			setCard(new XmlCardNFeV400(pag.getCard()));
		}

		if (pag.getXPag() != null) {
			setXPag(pag.getXPag());
		}

		if (pag.getDPag() != null) {
			setDPag(pag.getDPag());
		}

		if (pag.getCNPJPag() != null) {
			setCnpjPag(pag.getCNPJPag());
		}

		if (pag.getUFPag() != null) {
			setUfPag(pag.getUFPag().toString());
		}
	}

	public Integer getTPag() {
		return tPag;
	}

	public void setTPag(Integer tPag) {
		this.tPag = tPag;
	}

	public Double getVPag() {
		return vPag;
	}

	public void setVPag(Double vPag) {
		this.vPag = vPag;
	}

	public IXmlCardNFe getCard() {
		return card;
	}

	public void setCard(IXmlCardNFe card) {
		this.card = card;
	}

	public String getXPag() {
		return xPag;
	}

	public void setXPag(String xPag) {
		this.xPag = xPag;
	}

	public String getDPag() {
		return dPag;
	}

	public void setDPag(String dPag) {
		this.dPag = dPag;
	}

	public String getCnpjPag() {
		return cnpjPag;
	}

	public void setCnpjPag(String cnpjPag) {
		this.cnpjPag = cnpjPag;
	}

	public String getUfPag() {
		return ufPag;
	}

	public void setUfPag(String ufPag) {
		this.ufPag = ufPag;
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		final XmlOptions xmlOptions = new XmlOptions()
				.setUseDefaultNamespace()
				.setSavePrettyPrint()
				.setSaveNoXmlDecl()
				.setSaveAggressiveNamespaces();

		final XmlCursor cursor = pag.newCursor();

		// push saves the position because toFirstChild moves the cursor when it succeeds; pop
		// restores it so the text below is taken from the original position.
		cursor.push();

		// Raw text is returned only when the cursor is at a document start with no child element;
		// otherwise markup is produced with the options above, which leave out the XML
		// declaration.
		final boolean wanRawText = cursor.isStartdoc()
				&& !cursor.toFirstChild();

		cursor.pop();

		String trecho = (wanRawText)
				? cursor.getTextValue()
				: cursor.xmlText(xmlOptions);

		return trecho;
	}

	public String getVersao() {
		return getVersaoType().getVersao();
	}

	/**
	 *
	 * @return Retorna a versão como uma instância de {@link VERSAO_ME}.
	 */
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_4_00;
	}
}
