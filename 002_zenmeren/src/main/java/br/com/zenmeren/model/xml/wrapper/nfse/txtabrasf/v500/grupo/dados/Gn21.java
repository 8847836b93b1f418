/*
 * Holds six independent String values read and written through plain accessors. None is validated,
 * and no field is checked against another, so combinations the caller sets are kept as they are.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn21 {

    /**
     * Text rather than boolean; this class does not interpret the value.
     */
    private String issRetido;
    /**
     * Not linked to issRetido: it can be set while issRetido is empty, or left null while
     * issRetido is set.
     */
    private String responsavelRetencao;
    private String itemListaServico;
    /**
     * Codes are kept as strings, so a leading zero survives: "0123" is stored exactly, whereas an
     * int would keep only 123.
     */
    private String codigoCnae;
    private String codigoTributacaoMunicipio;
    /**
     * Like codigoCnae, text keeps any leading zeros and no code list is checked.
     */
    private String codigoPais;

    public String getIssRetido() {
        return this.issRetido;
    }

    public void setIssRetido(final String issRetido) {
        this.issRetido = issRetido;
    }

    public String getResponsavelRetencao() {
        return this.responsavelRetencao;
    }

    public void setResponsavelRetencao(final String responsavelRetencao) {
        this.responsavelRetencao = responsavelRetencao;
    }

    public String getItemListaServico() {
        return this.itemListaServico;
    }

    public void setItemListaServico(final String itemListaServico) {
        this.itemListaServico = itemListaServico;
    }

    public String getCodigoCnae() {
        return this.codigoCnae;
    }

    public void setCodigoCnae(final String codigoCnae) {
        this.codigoCnae = codigoCnae;
    }

    public String getCodigoTributacaoMunicipio() {
        return this.codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(final String codigoTributacaoMunicipio) {
        this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
    }

    public String getCodigoPais() {
        return this.codigoPais;
    }

    public void setCodigoPais(final String codigoPais) {
        this.codigoPais = codigoPais;
    }

}
