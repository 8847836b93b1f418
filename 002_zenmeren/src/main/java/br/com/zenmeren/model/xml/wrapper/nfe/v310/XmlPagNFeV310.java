/*
 * Wraps a 3.10 payment group: payment type, amount and card data are copied into fields once at
 * construction, and the underlying XmlBeans object is serialised back to text on demand. The
 * version reported is always NF-e 3.10.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCardNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPagNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

public class XmlPagNFeV310 implements IXmlPagNFe {

    private TNFe.InfNFe.Pag pag;
    private Integer tPag;
    private Double vPag;
    private IXmlCardNFe card;

    public XmlPagNFeV310(
            TNFe.InfNFe.Pag pag) {
        this.pag = pag;
        init();
    }

    /**
     * With a null pag every field stays null. Otherwise each value is copied only when present:
     * the type through intValue, the amount parsed from its decimal text, and the card wrapped in
     * XmlCardNFeV310.
     */
    private void init() {
        if (pag == null) {
            return;
        }
        if (pag.getTPag() != null) {
            setTPag(pag.getTPag().intValue());
        }
        if (pag.getVPag() != null) {
            setVPag(new Double(pag.getVPag()));
        }
        if (pag.getCard() != null) {
            setCard(new XmlCardNFeV310(pag.getCard()));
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

    public String getXmlText() {
        return getXmlText(false);
    }

    /**
     * xmlDecl is not consulted, since the options always omit the XML declaration. push and pop
     * return the cursor to its starting position after toFirstChild probes for a child element, so
     * the text or XML taken afterwards covers the whole pag object.
     */
    public String getXmlText(boolean xmlDecl) {
        XmlOptions xmlOptions = new XmlOptions()
                .setUseDefaultNamespace()
                .setSavePrettyPrint()
                .setSaveNoXmlDecl()
                .setSaveAggressiveNamespaces();

        XmlCursor cursor = pag.newCursor();
        cursor.push();
        // a document with no child element is returned as plain text
        boolean wanRawText = cursor.isStartdoc()
                && !cursor.toFirstChild();
        cursor.pop();

        String trecho = wanRawText
                ? cursor.getTextValue()
                : cursor.xmlText(xmlOptions);
        return trecho;
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_3_10;
    }

}
