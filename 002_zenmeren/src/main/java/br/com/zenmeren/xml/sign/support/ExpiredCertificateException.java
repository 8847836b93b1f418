/*
 * A SignException subtype carrying only a message, raised for an expired certificate.
 */
package br.com.zenmeren.xml.sign.support;

/**
 * Certificado digital vencido
 */
public class ExpiredCertificateException extends SignException {

    private static final long serialVersionUID = 1L;

    public ExpiredCertificateException(final String message) {
        super(message);
    }

}
