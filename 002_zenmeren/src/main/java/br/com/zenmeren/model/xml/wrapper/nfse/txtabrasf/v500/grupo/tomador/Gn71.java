/*
 * Stores the six String values of the tomador street address: street type, street, number,
 * complement, neighbourhood type and neighbourhood. Each field starts null, and each setter stores
 * its argument unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador;

public class Gn71 {

    private String tipoLogradouroTomador;
    private String enderecoTomador;
    /**
     * Named numeroTomador rather than following the numeroEnderecoPrestacao pattern of Gn65. It is
     * text, so non-numeric values and leading zeros are kept.
     */
    private String numeroTomador;
    private String complementoTomador;
    private String tipoBairroTomador;
    /**
     * The CEP, municipality and country that complete this address are held in Gn72, not in this
     * class.
     */
    private String bairroTomador;

    public String getTipoLogradouroTomador() {
        return this.tipoLogradouroTomador;
    }

    public void setTipoLogradouroTomador(final String tipoLogradouroTomador) {
        this.tipoLogradouroTomador = tipoLogradouroTomador;
    }

    public String getEnderecoTomador() {
        return this.enderecoTomador;
    }

    public void setEnderecoTomador(final String enderecoTomador) {
        this.enderecoTomador = enderecoTomador;
    }

    public String getNumeroTomador() {
        return this.numeroTomador;
    }

    public void setNumeroTomador(final String numeroTomador) {
        this.numeroTomador = numeroTomador;
    }

    public String getComplementoTomador() {
        return this.complementoTomador;
    }

    public void setComplementoTomador(final String complementoTomador) {
        this.complementoTomador = complementoTomador;
    }

    public String getTipoBairroTomador() {
        return this.tipoBairroTomador;
    }

    public void setTipoBairroTomador(final String tipoBairroTomador) {
        this.tipoBairroTomador = tipoBairroTomador;
    }

    public String getBairroTomador() {
        return this.bairroTomador;
    }

    public void setBairroTomador(final String bairroTomador) {
        this.bairroTomador = bairroTomador;
    }

}
