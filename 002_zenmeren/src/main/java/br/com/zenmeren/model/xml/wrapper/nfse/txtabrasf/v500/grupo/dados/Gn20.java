/*
 * Holds four independent String values set and read through plain accessors with no checks. Dates
 * and flags are kept as text, so their format and meaning are left to whoever fills and reads the
 * object.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn20 {

    /**
     * Stored as text, so no date parsing happens and an invalid date is kept without error.
     */
    private String dataCompetencia;
    private String regimeEspecialTributacao;
    /**
     * String rather than boolean, so values such as "1", "2" or "true" are all accepted and not
     * interpreted here.
     */
    private String optanteSimplesNacional;
    /**
     * Like optanteSimplesNacional, any text is accepted for this flag.
     */
    private String incentivadorCulturalFiscal;

    public String getDataCompetencia() {
        return this.dataCompetencia;
    }

    public void setDataCompetencia(final String dataCompetencia) {
        this.dataCompetencia = dataCompetencia;
    }

    public String getRegimeEspecialTributacao() {
        return this.regimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(final String regimeEspecialTributacao) {
        this.regimeEspecialTributacao = regimeEspecialTributacao;
    }

    public String getOptanteSimplesNacional() {
        return this.optanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(final String optanteSimplesNacional) {
        this.optanteSimplesNacional = optanteSimplesNacional;
    }

    public String getIncentivadorCulturalFiscal() {
        return this.incentivadorCulturalFiscal;
    }

    public void setIncentivadorCulturalFiscal(final String incentivadorCulturalFiscal) {
        this.incentivadorCulturalFiscal = incentivadorCulturalFiscal;
    }

}
