/*
 * Holds the five String values of the tomador contact group, matching Gn63 field for field with
 * Tomador in place of Prestador. Fields start null, and setters keep their argument unchanged,
 * with no format check on phone or e-mail.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador;

public class Gn73 {

    private String dddTomador;
    private String telefoneTomador;
    /**
     * As in Gn63, ramal and fax carry no Tomador suffix.
     */
    private String ramal;
    private String fax;
    private String emailTomador;

    public String getDddTomador() {
        return this.dddTomador;
    }

    public void setDddTomador(final String dddTomador) {
        this.dddTomador = dddTomador;
    }

    public String getTelefoneTomador() {
        return this.telefoneTomador;
    }

    public void setTelefoneTomador(final String telefoneTomador) {
        this.telefoneTomador = telefoneTomador;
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

    public String getEmailTomador() {
        return this.emailTomador;
    }

    public void setEmailTomador(final String emailTomador) {
        this.emailTomador = emailTomador;
    }

}
