/*
 * Copies the card payment details of an NF-e 3.10 payment group into plain fields once, at
 * construction: the CNPJ wrapped in UCpfCnpj, the brand, the authorization code and the
 * integration type. Each value is copied only when its element is present. A null card or an
 * absent element leaves the matching field null, and the setters can replace any value later.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCardNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Pag.Card;

public class XmlCardNFeV310 implements IXmlCardNFe {

    private Card card;
    private String tpIntegra;
    private UCpfCnpj cnpj;
    private String tBand;
    private String cAut;

    public XmlCardNFeV310(Card card) {
        this.card = card;
        init();
    }

    private void init() {
        if (card == null) {
            return;
        }

        if (card.getCNPJ() != null) {
            this.setCNPJ(new UCpfCnpj(card.getCNPJ()));
        }

        if (card.getTBand() != null) {
            // Enumerated XML values such as the brand and the integration type are kept as their
            // toString form.
            this.setTBand(card.getTBand().toString());
        }

        if (card.getCAut() != null) {
            this.setCAut(card.getCAut());
        }

        if (card.getTpIntegra() != null) {
            this.setTpIntegra(card.getTpIntegra().toString());
        }
    }

    public String getTpIntegra() {
        return this.tpIntegra;
    }

    public void setTpIntegra(String tpIntegra) {
        this.tpIntegra = tpIntegra;
    }

    public UCpfCnpj getCNPJ() {
        return this.cnpj;
    }

    public void setCNPJ(UCpfCnpj cnpj) {
        this.cnpj = cnpj;
    }

    public String getTBand() {
        return this.tBand;
    }

    public void setTBand(String tBand) {
        this.tBand = tBand;
    }

    public String getCAut() {
        return this.cAut;
    }

    public void setCAut(String cAut) {
        this.cAut = cAut;
    }
}
