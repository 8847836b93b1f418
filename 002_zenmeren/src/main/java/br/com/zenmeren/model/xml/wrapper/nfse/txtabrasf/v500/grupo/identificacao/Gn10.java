/*
 * Holds seven independent String values read and written through plain accessors with no
 * validation. Numbers, dates and codes are all text, so leading zeros and the caller's formatting
 * are preserved exactly.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao;

public class Gn10 {

    private String idRps;
    /**
     * String rather than a number, so "000123" keeps its zeros and no range or overflow check
     * applies.
     */
    private String numeroRps;
    private String serieRps;
    private String tipoRps;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String dataEmissao;
    /**
     * status and situacaoRps are separate fields; setting one never changes the other, so the
     * caller must keep them consistent.
     */
    private String status;
    private String situacaoRps;

    public String getIdRps() {
        return this.idRps;
    }

    public void setIdRps(final String idRps) {
        this.idRps = idRps;
    }

    public String getNumeroRps() {
        return this.numeroRps;
    }

    public void setNumeroRps(final String numeroRps) {
        this.numeroRps = numeroRps;
    }

    public String getSerieRps() {
        return this.serieRps;
    }

    public void setSerieRps(final String serieRps) {
        this.serieRps = serieRps;
    }

    public String getTipoRps() {
        return this.tipoRps;
    }

    public void setTipoRps(final String tipoRps) {
        this.tipoRps = tipoRps;
    }

    public String getDataEmissao() {
        return this.dataEmissao;
    }

    public void setDataEmissao(final String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getSituacaoRps() {
        return this.situacaoRps;
    }

    public void setSituacaoRps(final String situacaoRps) {
        this.situacaoRps = situacaoRps;
    }

}
