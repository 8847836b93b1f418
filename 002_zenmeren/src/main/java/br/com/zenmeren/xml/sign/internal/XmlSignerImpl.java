/*
 * Signs XML documents that implement IXmlAssinavel and keeps an existing signature when it still
 * validates. sign reads the document's signed flag and, if it is signed, runs signatureIsValid.
 * The private sing method runs only when the document is unsigned or that check fails. sing gets
 * key store data for the document's CNPJ, rejects an expired certificate, parses the trimmed XML,
 * strips any old signature, signs with the recovered private key and wraps the result with
 * newInstance. The three collaborators are set once in the constructor and shared by every call.
 */
package br.com.zenmeren.xml.sign.internal;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.xml.sign.IKeyStoreData;
import br.com.zenmeren.xml.sign.IKeyStoreDataFactory;
import br.com.zenmeren.xml.sign.IPrivateKeyRecover;
import br.com.zenmeren.xml.sign.ISignature;
import br.com.zenmeren.xml.sign.IXmlSigner;
import br.com.zenmeren.xml.sign.support.ExpiredCertificateException;
import br.com.zenmeren.xml.sign.support.SignException;

import java.security.KeyStore;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class XmlSignerImpl implements IXmlSigner{

	private static final Logger LOG = LoggerFactory.getLogger(XmlSignerImpl.class);
	private final IPrivateKeyRecover privateKeyRecover;
	private final IKeyStoreDataFactory keyStoreFactory;
	private final ISignature signature;

	public XmlSignerImpl(ISignature signature, IPrivateKeyRecover privateKeyRecover,IKeyStoreDataFactory keyStoreFactory){
		this.keyStoreFactory = keyStoreFactory;
		this.privateKeyRecover = privateKeyRecover;
		this.signature = signature;
	}

	@Override
	public <E extends IXmlAssinavel> E sign(E assinavel) throws SignException{

		LOG.info("Verificando Assinatura / Assinando {}", assinavel.getClass().getSimpleName());
		// This is a boxed Boolean, so a null from isDocumentoAssinado would throw
		// NullPointerException when it is unboxed in the log and branch below.
		Boolean estaAssinado = assinavel.isDocumentoAssinado();
		LOG.info("Documento {} assinado", (estaAssinado ? "está" : "não está"));

		boolean assinaturaEstaValida = false;
		if(estaAssinado){
			assinaturaEstaValida = signatureIsValid(assinavel);
			LOG.info("Assinatura está {}", (assinaturaEstaValida ? "válida" : "Inválida"));
		}

		IXmlAssinavel xmlAssinado = assinavel;
		if(!estaAssinado || !assinaturaEstaValida){
			LOG.info("Assinando Documento: {}", assinavel.getXmlText());
			// Both branches that reach this line leave assinaturaEstaValida false, so the removal
			// flag is true each time.
			xmlAssinado = sing(assinavel, !assinaturaEstaValida);
			LOG.info("Documento assinado: {}", xmlAssinado.getXmlText());
		}
		// This unchecked cast holds only if newInstance returns the same concrete type as the
		// argument.
		return (E) xmlAssinado;
	}

	private IXmlAssinavel sing(IXmlAssinavel assinavel, boolean removerAssinaturaExistente) throws SignException{

		try{

			IKeyStoreData keystoreData = getKeyStoreFactory().getKeystoreData(assinavel.getDocumentoInteressadoType());

			UCpfCnpj cnpj = assinavel.getDocumentoInteressadoType();
			Date dataValidadeCertificado = keystoreData.getDataDeValidadeCertificado();
			// A null expiry date skips the check, and the date must be strictly before the current
			// date to count as expired.
			if((dataValidadeCertificado != null) && dataValidadeCertificado.before(Data.getDataAtual())){
				throw new ExpiredCertificateException("Certificado vencido: "+cnpj.getNoMask());
			}

			String xml = XmlBeanUtil.trimXml(assinavel.getXmlText());
			Document doc = DOMUtil.parse(xml);

			if(removerAssinaturaExistente){
				signature.removeSignature(doc);
			}

			KeyStore.PrivateKeyEntry pk = privateKeyRecover.load(keystoreData);
			Document documentSigned = signature.sign(pk, doc, assinavel.getTagAssinavel(), assinavel.assinaturaExterna(), assinavel.assinaturaUnica());
			String xmlSigned = DOMUtil.nodeToString(documentSigned, false, false);
			return assinavel.newInstance(xmlSigned);

		}catch(Exception e){
			// Every failure, including the expiry exception thrown above, is rethrown as a
			// SignException carrying the cause's message.
			throw new SignException(e.getMessage(), e);
		}

	}

	@Override
	public boolean signatureIsValid(IXmlAssinavel assinavel){
		
		// The result depends only on whether parsing and the check throw; any exception is logged
		// at warn level and returns false.
		try{
			String xml = XmlBeanUtil.trimXml(assinavel.getXmlText());
			signature.signatureIsValid(DOMUtil.parse(xml), assinavel.getTagAssinavel());
			return true;
		}catch(Exception e){
			LOG.warn(e.getMessage());
			return false;
		}

	}

	public IKeyStoreDataFactory getKeyStoreFactory(){
		return keyStoreFactory;
	}

}
