/*
 * Checks the digital signature of an XML document, through the injected IXmlSigner for a signable
 * wrapper or through AssinaturaXML for raw XML text. Both overloads reject null or blank input
 * first and turn every failure, including an invalid signature, into SignatureInvalidException.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.AssinaturaXML;
import br.com.zenmeren.util.xmltransform.XmlUtil;
import br.com.zenmeren.xml.sign.IXmlSigner;
import br.com.zenmeren.xml.validator.XmlValidator;
import br.com.zenmeren.xml.validator.exceptions.SignatureInvalidException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Valida a assinatura do xml.
 * <p>
 * Body:
 * <pre>
 * Adiciona uma qualquer Tag que implemente 'br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel'
 * </pre>
 *
 */
public class SignatureValidator implements XmlValidator<IXmlAssinavel> {

    private static final Logger LOGGER = Logger.getLogger(SignatureValidator.class);
    
    private final IXmlSigner xmlSigner;

    public SignatureValidator(IXmlSigner xmlSigner) {
        this.xmlSigner = xmlSigner;
    }

    /**
     * Verifica se a assinatura do xml (IXmlAssinavel) esta ok.
     */
    @Override
    public void validate(IXmlAssinavel xmlAssinavel) throws SignatureInvalidException {
        LOGGER.info("Validando a Assinatura do XML!");
        if (xmlAssinavel == null) {
            throw new SignatureInvalidException("Xml para validação está null/em branco");
        }
        try {
            // The SignatureInvalidException thrown here is itself caught below and rewrapped, so
            // callers receive one whose cause is this exception with the same message.
            if (!xmlSigner.signatureIsValid(xmlAssinavel)) {
                throw new SignatureInvalidException("XML com falha na assinatura.");
            }
            LOGGER.info("Validacao da assinatura do XML ok!");
        } catch (Exception e) {
            throw new SignatureInvalidException(e.getMessage(), e);
        }
    }

    @Override
    public void validate(String xmlProcDfe) throws SignatureInvalidException {
        LOGGER.info("Validando a Assinatura do XML!");
        // Blank covers null, empty and whitespace-only strings.
        if (StringUtils.isBlank(xmlProcDfe)) {
            throw new SignatureInvalidException("Xml para validação está null/em branco");
        }
        try {
            if (!AssinaturaXML.isAssinaturaValida(xmlProcDfe)) {
                // The access key is read from the XML only to build the message; if reading it
                // throws, that exception is wrapped instead.
                throw new SignatureInvalidException(String.format("Documento %s possui XML com falha na assinatura.", XmlUtil.lerChaveAcessoXmlQualquer(xmlProcDfe)));
            }
            LOGGER.info("Validacao da assinatura do XML ok!");
        } catch (Exception e) {
            throw new SignatureInvalidException(e.getMessage(), e);
        }
    }
}
