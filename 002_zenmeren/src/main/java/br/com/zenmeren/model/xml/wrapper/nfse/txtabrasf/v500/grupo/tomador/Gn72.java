/*
 * Keeps the six String values that place the tomador: municipality code and name, UF, CEP, country
 * code and country name. Fields start null, and setters store their argument as given, with no
 * lookup or check.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador;

public class Gn72 {

    /**
     * Municipality code and name are kept separately, as are country code and name, and nothing
     * here keeps either pair consistent.
     */
    private String codigoMunicipioTomador;
    private String nomeMunicipioTomador;
    private String ufTomador;
    /**
     * Held as text, so a CEP keeps any mask or leading zero the caller gives.
     */
    private String cepTomador;
    private String codigoPaisTomador;
    private String nomePaisTomador;

    public String getCodigoMunicipioTomador() {
        return this.codigoMunicipioTomador;
    }

    public void setCodigoMunicipioTomador(final String codigoMunicipioTomador) {
        this.codigoMunicipioTomador = codigoMunicipioTomador;
    }

    public String getNomeMunicipioTomador() {
        return this.nomeMunicipioTomador;
    }

    public void setNomeMunicipioTomador(final String nomeMunicipioTomador) {
        this.nomeMunicipioTomador = nomeMunicipioTomador;
    }

    public String getUfTomador() {
        return this.ufTomador;
    }

    public void setUfTomador(final String ufTomador) {
        this.ufTomador = ufTomador;
    }

    public String getCepTomador() {
        return this.cepTomador;
    }

    public void setCepTomador(final String cepTomador) {
        this.cepTomador = cepTomador;
    }

    public String getCodigoPaisTomador() {
        return this.codigoPaisTomador;
    }

    public void setCodigoPaisTomador(final String codigoPaisTomador) {
        this.codigoPaisTomador = codigoPaisTomador;
    }

    public String getNomePaisTomador() {
        return this.nomePaisTomador;
    }

    public void setNomePaisTomador(final String nomePaisTomador) {
        this.nomePaisTomador = nomePaisTomador;
    }

}
