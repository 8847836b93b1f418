package br.com.zenmeren.xml.sign.support;

/**
 * Falha ao assinar ou verificar a assinatura de um XML
 */
public class SignException extends Exception {

    private static final long serialVersionUID = 1L;

    public SignException(final String message) {
        super(message);
    }

    public SignException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
