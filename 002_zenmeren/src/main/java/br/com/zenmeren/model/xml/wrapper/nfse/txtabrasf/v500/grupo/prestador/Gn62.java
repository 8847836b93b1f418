/*
 * Holds four independent String values with plain accessors and no validation, each null until
 * set.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador;

public class Gn62 {

    /**
     * Not cross-checked with nomeMunicipioPrestador or ufPrestador, so mismatched values are kept
     * as given.
     */
    private String codigoMunicipioPrestador;
    private String nomeMunicipioPrestador;
    /**
     * Any text is accepted; no list of valid values is checked.
     */
    private String ufPrestador;
    /**
     * Text keeps a leading zero such as in "0123"; no length or mask check is made.
     */
    private String cepPrestador;

    public String getCodigoMunicipioPrestador() {
        return this.codigoMunicipioPrestador;
    }

    public void setCodigoMunicipioPrestador(final String codigoMunicipioPrestador) {
        this.codigoMunicipioPrestador = codigoMunicipioPrestador;
    }

    public String getNomeMunicipioPrestador() {
        return this.nomeMunicipioPrestador;
    }

    public void setNomeMunicipioPrestador(final String nomeMunicipioPrestador) {
        this.nomeMunicipioPrestador = nomeMunicipioPrestador;
    }

    public String getUfPrestador() {
        return this.ufPrestador;
    }

    public void setUfPrestador(final String ufPrestador) {
        this.ufPrestador = ufPrestador;
    }

    public String getCepPrestador() {
        return this.cepPrestador;
    }

    public void setCepPrestador(final String cepPrestador) {
        this.cepPrestador = cepPrestador;
    }

}
