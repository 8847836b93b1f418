/*
 * Checks that the DigestValue stored in the signature of a signable XML wrapper is present and
 * equals a digest recomputed from the wrapper's own XML text. validate reads the stored value,
 * computes the fresh one with DigestValueUtil over the signable tag, then runs three checks in a
 * fixed order and stops at the first failure with its own exception type.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.DigestValueUtil;
import br.com.zenmeren.xml.validator.XmlValidator;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaDivergeCalculadoException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaIsNullException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueCalculadoIsNullException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Validador de Digest-Value da tag 'Assinatura' do processDFe.
 * <p>
 * Os tipos de Digest-Value que deverão ter no xml:
 * <pre>
 *  - 1 em Assinatura/SignedInfo/Reference/DigestValue
 * </pre>
 * <p>
 * Body:
 * <pre>
 * Adiciona uma qualquer Tag que implemente 'br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel'
 * </pre>
 *
 */
public class DigestValueAssinaturaValidator implements XmlValidator<IXmlAssinavel> {

    private static final Logger LOGGER = Logger.getLogger(DigestValueAssinaturaValidator.class);

    @Override
    public void validate(IXmlAssinavel xmlAssinavel) 
            throws DigestValueAssinaturaIsNullException, DigestValueCalculadoIsNullException,
            DigestValueAssinaturaDivergeCalculadoException {
        LOGGER.info("Validando Digest-Value da assinatura do XML!");
        // recupera os valores de digests
        final String digValSignature = xmlAssinavel.getDigestValueSignature();
     
        // Computed from getXmlText(true) and the signable tag before either blank check runs, so
        // an exception from the digest computation propagates from here rather than as one of the
        // validation exceptions.
        final String digValCalculado = DigestValueUtil.calcularDigestBase64String(xmlAssinavel.getXmlText(true), xmlAssinavel.getTagAssinavel());
        // validacao de digests
        validarDigestValueAssinatura(digValSignature);
        // Both blank checks come before the comparison, so by the time equals is called on the
        // calculated value it is known to be non-null.
        validarDigestValueCalculado(digValCalculado);
        validarSeDigestValueAssinaturaIgualCalculado(digValCalculado, digValSignature);
        LOGGER.info("Digest-Value da assinatura (ok!)");
    }

    /**
     * Blank means null, empty or whitespace only (StringUtils.isBlank), so a DigestValue of "  "
     * is rejected as missing.
     */
    private void validarDigestValueAssinatura(String digestValueSignature) throws DigestValueAssinaturaIsNullException {
        if (StringUtils.isBlank(digestValueSignature)) {
            throw new DigestValueAssinaturaIsNullException("Assinatura sem DigestValue. Provavelmente está com assinatura inválida.");
        }
    }

    private void validarDigestValueCalculado(String digestValueGerado) throws DigestValueCalculadoIsNullException {
        if (StringUtils.isBlank(digestValueGerado)) {
            throw new DigestValueCalculadoIsNullException("DigestValue calculado usando o próprio documento não foi criado!");
        }
    }

    private void validarSeDigestValueAssinaturaIgualCalculado(String digestValueCalculado
            , String digestValueConsultaSefaz) throws DigestValueAssinaturaDivergeCalculadoException {
        // Exact, case-sensitive comparison of the two Base64 strings; the second argument receives
        // the signature's stored value from validate.
        if (! digestValueCalculado.equals(digestValueConsultaSefaz)) {
            throw new DigestValueAssinaturaDivergeCalculadoException("DigestValue da Sefaz divergente de digVal do Calculado.");
        }
    }
}
