package br.com.zenmeren.model.xml.wrapper.support;

/**
 * Falha ao montar, ler ou converter o XML de um wrapper.
 */
public class XmlWrapperException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public XmlWrapperException() {
        super();
    }

    public XmlWrapperException(final String message) {
        super(message);
    }

    public XmlWrapperException(final Throwable cause) {
        super(cause);
    }

    public XmlWrapperException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
