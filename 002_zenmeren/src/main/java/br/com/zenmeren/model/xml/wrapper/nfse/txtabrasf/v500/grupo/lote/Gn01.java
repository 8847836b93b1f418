/*
 * Holds seven independent String values read and written through plain accessors. Counts, numbers
 * and keys are text, so nothing is parsed or cross-checked, and each field stays null until set.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.lote;

public class Gn01 {

    private String idLote;
    /**
     * Text, so "0001" keeps its zeros and no numeric limits apply.
     */
    private String numeroLote;
    /**
     * Neither length nor check digits are verified here.
     */
    private String cpfCnpjRemetenteLote;
    private String inscricaoMunicipalRemetenteLote;
    /**
     * Kept as a string and never compared with anything, so the class does not ensure it matches
     * the number of items the caller actually sends.
     */
    private String quantidadeRps;
    /**
     * Any text is accepted; no supported-value check is made in this class.
     */
    private String versaoTxt;
    /**
     * Stored and returned unchanged; nothing in this class builds or uses it.
     */
    private String searchKey;

    public String getIdLote() {
        return this.idLote;
    }

    public void setIdLote(final String idLote) {
        this.idLote = idLote;
    }

    public String getNumeroLote() {
        return this.numeroLote;
    }

    public void setNumeroLote(final String numeroLote) {
        this.numeroLote = numeroLote;
    }

    public String getCpfCnpjRemetenteLote() {
        return this.cpfCnpjRemetenteLote;
    }

    public void setCpfCnpjRemetenteLote(final String cpfCnpjRemetenteLote) {
        this.cpfCnpjRemetenteLote = cpfCnpjRemetenteLote;
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return this.inscricaoMunicipalRemetenteLote;
    }

    public void setInscricaoMunicipalRemetenteLote(final String inscricaoMunicipalRemetenteLote) {
        this.inscricaoMunicipalRemetenteLote = inscricaoMunicipalRemetenteLote;
    }

    public String getQuantidadeRps() {
        return this.quantidadeRps;
    }

    public void setQuantidadeRps(final String quantidadeRps) {
        this.quantidadeRps = quantidadeRps;
    }

    public String getVersaoTxt() {
        return this.versaoTxt;
    }

    public void setVersaoTxt(final String versaoTxt) {
        this.versaoTxt = versaoTxt;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public void setSearchKey(final String searchKey) {
        this.searchKey = searchKey;
    }

}
