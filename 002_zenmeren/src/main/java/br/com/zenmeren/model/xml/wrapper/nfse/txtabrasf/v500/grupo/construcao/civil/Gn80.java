/*
 * Holds three independent String values, codigoObra, art and tipoObra, each stored and returned as
 * given and null until its setter runs.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.construcao.civil;

public class Gn80 {

    private String codigoObra;
    private String art;
    /**
     * Plain text rather than an enum, so no value is rejected here.
     */
    private String tipoObra;

    public String getCodigoObra() {
        return this.codigoObra;
    }

    public void setCodigoObra(final String codigoObra) {
        this.codigoObra = codigoObra;
    }

    public String getArt() {
        return this.art;
    }

    public void setArt(final String art) {
        this.art = art;
    }

    public String getTipoObra() {
        return this.tipoObra;
    }

    public void setTipoObra(final String tipoObra) {
        this.tipoObra = tipoObra;
    }

}
