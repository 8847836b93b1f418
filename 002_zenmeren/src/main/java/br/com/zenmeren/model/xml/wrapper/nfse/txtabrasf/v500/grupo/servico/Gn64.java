/*
 * Keeps the four String values of the Prestacao location group: IBGE municipality code,
 * municipality name, country code and UF. Fields start null and setters store their argument
 * unchanged, so a code kept as text also keeps any leading zeros the caller supplies.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.servico;

public class Gn64 {

    /**
     * This is stored independently of nomeMunicipioPrestacao, and nothing here checks that the
     * code and the name agree.
     */
    private String codigoIbgeMunicipioPrestacao;
    private String nomeMunicipioPrestacao;
    private String codigoPaisPrestacao;
    private String ufPrestacao;

    public String getCodigoIbgeMunicipioPrestacao() {
        return this.codigoIbgeMunicipioPrestacao;
    }

    public void setCodigoIbgeMunicipioPrestacao(final String codigoIbgeMunicipioPrestacao) {
        this.codigoIbgeMunicipioPrestacao = codigoIbgeMunicipioPrestacao;
    }

    public String getNomeMunicipioPrestacao() {
        return this.nomeMunicipioPrestacao;
    }

    public void setNomeMunicipioPrestacao(final String nomeMunicipioPrestacao) {
        this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
    }

    public String getCodigoPaisPrestacao() {
        return this.codigoPaisPrestacao;
    }

    public void setCodigoPaisPrestacao(final String codigoPaisPrestacao) {
        this.codigoPaisPrestacao = codigoPaisPrestacao;
    }

    public String getUfPrestacao() {
        return this.ufPrestacao;
    }

    public void setUfPrestacao(final String ufPrestacao) {
        this.ufPrestacao = ufPrestacao;
    }

}
