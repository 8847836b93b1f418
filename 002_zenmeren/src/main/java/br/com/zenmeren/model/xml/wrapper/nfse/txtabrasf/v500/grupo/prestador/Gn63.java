/*
 * Holds the five String values of the prestador contact group. Each field starts null, and each
 * setter stores its argument exactly as given, with no trimming, length check or format check, so
 * an empty string stays distinct from null.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador;

public class Gn63 {

    private String dddPrestador;
    private String telefonePrestador;
    /**
     * Unlike the other fields, ramal and fax have no Prestador suffix, and Gn73 uses the same two
     * names.
     */
    private String ramal;
    private String fax;
    private String emailPrestador;

    public String getDddPrestador() {
        return this.dddPrestador;
    }

    public void setDddPrestador(final String dddPrestador) {
        this.dddPrestador = dddPrestador;
    }

    public String getTelefonePrestador() {
        return this.telefonePrestador;
    }

    public void setTelefonePrestador(final String telefonePrestador) {
        this.telefonePrestador = telefonePrestador;
    }

    public String getRamal() {
        return this.ramal;
    }

    public void setRamal(final String ramal) {
        this.ramal = ramal;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(final String fax) {
        this.fax = fax;
    }

    public String getEmailPrestador() {
        return this.emailPrestador;
    }

    public void setEmailPrestador(final String emailPrestador) {
        this.emailPrestador = emailPrestador;
    }

}
