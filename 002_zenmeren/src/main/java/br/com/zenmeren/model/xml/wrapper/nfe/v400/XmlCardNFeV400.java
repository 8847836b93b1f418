/*
 * Copies card-payment details from a 4.00 payment entry into plain fields once, at construction,
 * and a null card leaves every field null. Enum-typed values are stored in their string form, and
 * the CNPJ is wrapped in UCpfCnpj. Later changes made through the setters update only these
 * copies.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCardNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlCardNFeV400 implements IXmlCardNFe {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    String tpIntegra;
    private TNFe.InfNFe.Pag.DetPag.Card card;
    private UCpfCnpj cnpj;
    private String tBand;
    private String cAut;
    private String cnpjReceb;
    private String idTermPag;

    XmlCardNFeV400(final TNFe.InfNFe.Pag.DetPag.Card card) {
        this.card = card;
        init();
    }

    private void init() {

        // The early return lets a payment without card data build this wrapper, with every getter
        // returning null.
        if (card == null) {
            return;
        }

        // Each value is copied only when present: the first four use null checks, the last two use
        // isSet tests on optional elements, and absent ones leave their field null.
        if (card.getCNPJ() != null) {
            // init goes through the public setters, so a subclass that overrides them sees these
            // calls during construction.
            this.setCNPJ(new UCpfCnpj(card.getCNPJ()));
        }

        if (card.getTBand() != null) {
            this.setTBand(card.getTBand().toString());
        }

        if (card.getCAut() != null) {
            this.setCAut(card.getCAut());
        }

        if (card.getTpIntegra() != null) {
            this.setTpIntegra(card.getTpIntegra().toString());
        }

        if (card.isSetCNPJReceb()) {
            this.setCnpjReceb(card.getCNPJReceb());
        }

        if (card.isSetIdTermPag()) {
            this.setIdTermPag(card.getIdTermPag());
        }

    }

    public String getTpIntegra() {
        return tpIntegra;
    }

    public void setTpIntegra(String tpIntegra) {
        this.tpIntegra = tpIntegra;
    }

    public UCpfCnpj getCNPJ() {
        return cnpj;
    }

    public void setCNPJ(UCpfCnpj cnpj) {
        this.cnpj = cnpj;
    }

    public String getTBand() {
        return tBand;
    }

    public void setTBand(String tBand) {
        this.tBand = tBand;
    }

    public String getCAut() {
        return cAut;
    }

    public void setCAut(String cAut) {
        this.cAut = cAut;
    }

    @Override
    public String getCnpjReceb() {
        return cnpjReceb;
    }

    @Override
    public void setCnpjReceb(String cnpjReceb) {
        this.cnpjReceb = cnpjReceb;
    }

    @Override
    public String getIdTermPag() {
        return idTermPag;
    }

    @Override
    public void setIdTermPag(String idTermPag) {
        this.idTermPag = idTermPag;
    }

}
