/*
 * Extends the signature digest check to processed documents by comparing up to four DigestValue
 * strings: the one in the signature, the one in the protocol (prot), a calculated one and one
 * obtained from SEFAZ. validate always runs the injected DigestValueAssinaturaValidator first, and
 * goes on to the prot and SEFAZ comparisons only when the DTO flags a procDFe validation. Each
 * check throws its own exception type, so the caller learns which value failed, and the first
 * failing check stops the rest. The DTO supplies the prot, calculated and SEFAZ values ready-made;
 * only the signature value is read from the wrapper.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.DigestValueUtil;
import br.com.zenmeren.xml.validator.XmlValidator;
import br.com.zenmeren.xml.validator.dto.DigestValueDTO;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaDivergeCalculadoException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaDivergeSefazException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaIsNullException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueCalculadoDivergeSefazException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueCalculadoIsNullException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtDivergeAssinaturaException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtDivergeCalculadoException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtDivergeSefazException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtIsNullException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueSefazIsNullException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Validador de Digest-Value de um XML IXmlProcDFe.
 * <p>
 * Valida o Digest-Value da assinatura e, quando a validação é para procDFe,
 * compara entre si os Digest-Values do prot, da assinatura, o calculado e o da SEFAZ.
 *
 */
public class DigestValueProcDFeValidator implements XmlValidator<DigestValueDTO> {

    private static final Logger LOGGER = Logger.getLogger(DigestValueProcDFeValidator.class);
    /**
     * Validator supplied by the constructor that performs the signature-versus-recalculation check
     * on every call to validate.
     */
    private final DigestValueAssinaturaValidator digValAssinaturaValidator;

    public DigestValueProcDFeValidator(DigestValueAssinaturaValidator digValAssinaturaValidator) {
        this.digValAssinaturaValidator = digValAssinaturaValidator;
    }

    @Override
    public void validate(DigestValueDTO digestValueDTO) 
            throws DigestValueAssinaturaIsNullException, DigestValueCalculadoIsNullException, DigestValueAssinaturaDivergeCalculadoException,
            DigestValueProtIsNullException, DigestValueProtDivergeAssinaturaException, DigestValueProtDivergeCalculadoException, DigestValueSefazIsNullException, 
            DigestValueAssinaturaDivergeSefazException, DigestValueProtDivergeSefazException, DigestValueCalculadoDivergeSefazException {
        LOGGER.info("Validando Digest-Value da assinatura do XML!");
        
        // If the signature DigestValue is blank or differs from the recalculation, the exception
        // propagates from here and none of the prot checks run.
        digValAssinaturaValidator.validate(digestValueDTO.getXmlAssinavel());
        
        // For a DTO not flagged for procDFe, validation ends after the signature check, so no prot
        // or SEFAZ value is needed.
        if (digestValueDTO.isValidacaoToProcDFe()) {
            validarDigestValueProt(digestValueDTO);
        }
        
        LOGGER.info("Validação Digest-Value da assinatura (ok!)");
    }

    /**
     * Order matters: the prot value is checked non-blank before it is compared, and the SEFAZ
     * value is read and checked non-blank only after both prot comparisons pass. When reached
     * through validate, the signature value has already been proven non-blank by the delegate, so
     * equals is called on a non-null string.
     */
    protected void validarDigestValueProt(DigestValueDTO digestValueDTO) throws DigestValueProtIsNullException, DigestValueProtDivergeAssinaturaException, 
                    DigestValueProtDivergeCalculadoException, DigestValueSefazIsNullException, DigestValueAssinaturaDivergeSefazException, 
                    DigestValueProtDivergeSefazException, DigestValueCalculadoDivergeSefazException {
        // recupera os valores de digests
        final String digestValueProt = digestValueDTO.getDigestValueProt();
        final String digestValueSignature = digestValueDTO.getXmlAssinavel().getDigestValueSignature();
        // Taken from the DTO as given, not recomputed here; the delegate in validate computes its
        // own digest separately.
        final String digestValueCalculado = digestValueDTO.getDigestValueCalculado();
        // validacao de digests
        validarDigestValueProt(digestValueProt);
        // Example: signature "abc=" and prot "abc=" pass; a prot of "abd=" throws
        // DigestValueProtDivergeAssinaturaException before the SEFAZ value is read.
        validarSeDigestValueProtIgualAssinatura(digestValueSignature, digestValueProt);
        validarSeDigestValueProtIgualCalculado(digestValueCalculado, digestValueProt);
        String digestValueConsultaSefaz = digestValueDTO.getDigestValueSefaz();
        validarDigestValueSefaz(digestValueConsultaSefaz);
        validarSeDigValSignatureIgualDigValSefaz(digestValueSignature, digestValueConsultaSefaz);
        validarSeDigValProtIgualSefaz(digestValueProt, digestValueConsultaSefaz);
        validarSeDigValCalculadoIgualSefaz(digestValueCalculado, digestValueConsultaSefaz);
    }

    /**
     * Overload taking the raw string; Java selects it over the DTO version by argument type. Blank
     * covers null, empty and whitespace-only values.
     */
    protected void validarDigestValueProt(String digestValueProt) throws DigestValueProtIsNullException {
        if (StringUtils.isBlank(digestValueProt)) {
            throw new DigestValueProtIsNullException("Prot sem sem digVal.");
        }
    }

    protected void validarSeDigestValueProtIgualAssinatura(String digestValueSignature
            , String digestValueProt) throws DigestValueProtDivergeAssinaturaException {
        if (! digestValueSignature.equals(digestValueProt)) {
            throw new DigestValueProtDivergeAssinaturaException("DigestValue (assinatura) divergente de digVal (prot).");
        }
    }

    protected void validarSeDigestValueProtIgualCalculado(String digestValueCalculado
            , String digestValueProt) throws DigestValueProtDivergeCalculadoException {
        if (! digestValueCalculado.equals(digestValueProt)) {
            throw new DigestValueProtDivergeCalculadoException("DigestValue calculado divergente de digVal (prot).");
        }
    }

    protected void validarDigestValueSefaz(String digestValueConsultaSefaz) throws DigestValueSefazIsNullException {
        if (StringUtils.isBlank(digestValueConsultaSefaz)) {
            throw new DigestValueSefazIsNullException("DigestValue da sefaz está null!");
        }
    }

    protected void validarSeDigValSignatureIgualDigValSefaz(String digestValueSignature
            , String digestValueConsultaSefaz) throws DigestValueAssinaturaDivergeSefazException {
        // Like every comparison in this class, exact and case-sensitive, with the first argument
        // as the receiver of equals.
        if (! digestValueSignature.equals(digestValueConsultaSefaz)) {
            throw new DigestValueAssinaturaDivergeSefazException("DigestValue da Sefaz divergente de DigestValue da assinatura.");
        }
    }
    
    protected void validarSeDigValProtIgualSefaz(String digestValueProt
            , String digestValueConsultaSefaz) throws DigestValueProtDivergeSefazException {
        if (! digestValueProt.equals(digestValueConsultaSefaz)) {
            throw new DigestValueProtDivergeSefazException("DigestValue da Sefaz divergente de divVal do prot.");
        }
    }

    protected void validarSeDigValCalculadoIgualSefaz(String digestValueCalculado
            , String digestValueConsultaSefaz)  throws DigestValueCalculadoDivergeSefazException {
        if (! digestValueCalculado.equals(digestValueConsultaSefaz)) {
            throw new DigestValueCalculadoDivergeSefazException("DigestValue da Sefaz divergente de divVal do Calculado.");
        }
    }

    protected String getDigestValueSignature(IXmlAssinavel xmlAssinavel) {
        return xmlAssinavel.getDigestValueSignature();
    }

    /**
     * Returns null, after logging a warning, when the processed document has no prot wrapper;
     * otherwise the DigestValue the prot holds.
     */
    protected String getDigestValueProt(IXmlProcDFe xmlProcDFe) {
        IXmlProtDFe xmlProtDFe = xmlProcDFe.getXmlProtDFe();
        if (xmlProtDFe != null) {
            return xmlProtDFe.getDigestValue();
        } else {
            LOGGER.warn("Não foi possível obter o Digest-Value do prot do XML, pois está null");
            return null;
        }
    }

    /**
     * Same computation as the signature validator: a Base64 digest of getXmlText(true) restricted
     * to the signable tag.
     */
    protected String calcularDigestValuesConteudoInf(IXmlAssinavel xmlAssinavel) {
        return DigestValueUtil.calcularDigestBase64String(xmlAssinavel.getXmlText(true), xmlAssinavel.getTagAssinavel());
    }

    /**
     * Throws when the calculated value differs from the second argument under exact string
     * equality; the calculated value must be non-null since equals is called on it.
     */
    protected void validarSeDigestValueAssinaturaIgualCalculado(String digestValueCalculado
            , String digestValueConsultaSefaz) throws DigestValueAssinaturaDivergeCalculadoException {
        if (! digestValueCalculado.equals(digestValueConsultaSefaz)) {
            throw new DigestValueAssinaturaDivergeCalculadoException("DigestValue da Sefaz divergente de digVal do Calculado.");
        }
    }

    /**
     * Blank check on a digest calculated from the document itself, using the same isBlank rule as
     * the other checks.
     */
    protected void validarDigestValueCalculado(String digestValueGerado) throws DigestValueCalculadoIsNullException {
        if (StringUtils.isBlank(digestValueGerado)) {
            throw new DigestValueCalculadoIsNullException("DigestValue calculado usando o próprio documento não foi criado!");
        }
    }

    protected void validarDigestValueAssinatura(String digestValueSignature) throws DigestValueAssinaturaIsNullException {
        if (StringUtils.isBlank(digestValueSignature)) {
            throw new DigestValueAssinaturaIsNullException("Assinatura sem DigestValue. Provavelmente está com assinatura inválida.");
        }
    }
}
