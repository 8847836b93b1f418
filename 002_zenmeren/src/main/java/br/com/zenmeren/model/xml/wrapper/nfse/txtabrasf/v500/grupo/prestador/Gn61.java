/*
 * Holds five independent String values with plain accessors, each null until its setter runs. No
 * part of the address is validated or combined with another.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador;

public class Gn61 {

    private String enderecoPrestador;
    /**
     * Text rather than a number, so values like "12A" or "S/N" are accepted unchanged.
     */
    private String numeroEnderecoPrestador;
    /**
     * Optional: it simply stays null when never set.
     */
    private String complementoPrestador;
    private String bairroPrestador;
    /**
     * Any text is accepted; no list of allowed values is checked.
     */
    private String tipoLogradouroPrestador;

    public String getEnderecoPrestador() {
        return this.enderecoPrestador;
    }

    public void setEnderecoPrestador(final String enderecoPrestador) {
        this.enderecoPrestador = enderecoPrestador;
    }

    public String getNumeroEnderecoPrestador() {
        return this.numeroEnderecoPrestador;
    }

    public void setNumeroEnderecoPrestador(final String numeroEnderecoPrestador) {
        this.numeroEnderecoPrestador = numeroEnderecoPrestador;
    }

    public String getComplementoPrestador() {
        return this.complementoPrestador;
    }

    public void setComplementoPrestador(final String complementoPrestador) {
        this.complementoPrestador = complementoPrestador;
    }

    public String getBairroPrestador() {
        return this.bairroPrestador;
    }

    public void setBairroPrestador(final String bairroPrestador) {
        this.bairroPrestador = bairroPrestador;
    }

    public String getTipoLogradouroPrestador() {
        return this.tipoLogradouroPrestador;
    }

    public void setTipoLogradouroPrestador(final String tipoLogradouroPrestador) {
        this.tipoLogradouroPrestador = tipoLogradouroPrestador;
    }

}
