/*
 * Carries the seven String values of the Prestacao address group, from street type and street
 * through number, complement, neighbourhood type and neighbourhood to CEP. Each field starts null,
 * and each setter keeps its argument unchanged, with no trimming, padding or length check.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.servico;

public class Gn65 {

    private String tipoLogradouroPrestacao;
    private String enderecoPrestacao;
    /**
     * The number is held as text, not int, so values that are not pure digits are stored as given
     * and leading zeros survive.
     */
    private String numeroEnderecoPrestacao;
    private String complementoPrestacao;
    private String tipoBairroPrestacao;
    private String bairroPrestacao;
    /**
     * No digit count or mask is enforced, so a masked CEP and an unmasked one are both stored as
     * received. The municipality and UF of the Prestacao location live in Gn64, not here.
     */
    private String cepPrestacao;

    public String getTipoLogradouroPrestacao() {
        return this.tipoLogradouroPrestacao;
    }

    public void setTipoLogradouroPrestacao(final String tipoLogradouroPrestacao) {
        this.tipoLogradouroPrestacao = tipoLogradouroPrestacao;
    }

    public String getEnderecoPrestacao() {
        return this.enderecoPrestacao;
    }

    public void setEnderecoPrestacao(final String enderecoPrestacao) {
        this.enderecoPrestacao = enderecoPrestacao;
    }

    public String getNumeroEnderecoPrestacao() {
        return this.numeroEnderecoPrestacao;
    }

    public void setNumeroEnderecoPrestacao(final String numeroEnderecoPrestacao) {
        this.numeroEnderecoPrestacao = numeroEnderecoPrestacao;
    }

    public String getComplementoPrestacao() {
        return this.complementoPrestacao;
    }

    public void setComplementoPrestacao(final String complementoPrestacao) {
        this.complementoPrestacao = complementoPrestacao;
    }

    public String getTipoBairroPrestacao() {
        return this.tipoBairroPrestacao;
    }

    public void setTipoBairroPrestacao(final String tipoBairroPrestacao) {
        this.tipoBairroPrestacao = tipoBairroPrestacao;
    }

    public String getBairroPrestacao() {
        return this.bairroPrestacao;
    }

    public void setBairroPrestacao(final String bairroPrestacao) {
        this.bairroPrestacao = bairroPrestacao;
    }

    public String getCepPrestacao() {
        return this.cepPrestacao;
    }

    public void setCepPrestacao(final String cepPrestacao) {
        this.cepPrestacao = cepPrestacao;
    }

}
