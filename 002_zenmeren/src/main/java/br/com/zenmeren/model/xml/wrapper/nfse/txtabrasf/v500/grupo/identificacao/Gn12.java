/*
 * Holds five String values naming a substituted item, each independent and null until set. No
 * setter checks that the RPS fields and the NFS-e fields agree with each other or that any of them
 * is present.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao;

public class Gn12 {

    /**
     * Numbers are stored as text, so leading zeros survive and no numeric range is checked.
     */
    private String numRpsSubstituido;
    private String serieRpsSubstituido;
    private String tipoRpsSubstituido;
    /**
     * Independent of the three RPS fields above; any subset of the five may be filled.
     */
    private String numNfseSubstituido;
    /**
     * Plain text, so the date format is whatever the caller used and an invalid date is not
     * rejected.
     */
    private String dataEmissaoNfseSubstituida;

    public String getNumRpsSubstituido() {
        return this.numRpsSubstituido;
    }

    public void setNumRpsSubstituido(final String numRpsSubstituido) {
        this.numRpsSubstituido = numRpsSubstituido;
    }

    public String getSerieRpsSubstituido() {
        return this.serieRpsSubstituido;
    }

    public void setSerieRpsSubstituido(final String serieRpsSubstituido) {
        this.serieRpsSubstituido = serieRpsSubstituido;
    }

    public String getTipoRpsSubstituido() {
        return this.tipoRpsSubstituido;
    }

    public void setTipoRpsSubstituido(final String tipoRpsSubstituido) {
        this.tipoRpsSubstituido = tipoRpsSubstituido;
    }

    public String getNumNfseSubstituido() {
        return this.numNfseSubstituido;
    }

    public void setNumNfseSubstituido(final String numNfseSubstituido) {
        this.numNfseSubstituido = numNfseSubstituido;
    }

    public String getDataEmissaoNfseSubstituida() {
        return this.dataEmissaoNfseSubstituida;
    }

    public void setDataEmissaoNfseSubstituida(final String dataEmissaoNfseSubstituida) {
        this.dataEmissaoNfseSubstituida = dataEmissaoNfseSubstituida;
    }

}
