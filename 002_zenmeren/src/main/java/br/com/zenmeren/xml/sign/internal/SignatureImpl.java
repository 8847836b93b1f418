/*
 * Signs chosen elements of a DOM document with enveloped XML-DSig, and removes or checks those
 * signatures. sign finds the elements with the given local name, registers each one's Id attribute
 * as a DOM ID and appends a Signature that references it by "#" plus that Id, with the entry's
 * certificate in KeyInfo. removeSignature deletes the Signature elements in the XML-DSig
 * namespace. signatureIsValid leaves the check to AssinaturaXML on the serialized document.
 */
package br.com.zenmeren.xml.sign.internal;

import br.com.zenmeren.util.AssinaturaXML;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.xml.sign.ISignature;
import br.com.zenmeren.xml.sign.support.SignException;

import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Assinatura enveloped dos leiautes fiscais (C14N, RSA-SHA1, digest SHA-1, certificado X509 no KeyInfo) com
 * javax.xml.crypto.dsig; a verificação é a do AssinaturaXML
 */
public class SignatureImpl implements ISignature{

	private static final String ATRIBUTO_ID = "Id";

	@Override
	public void removeSignature(Document document){
		NodeList assinaturas = document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		// The loop runs backwards because the NodeList from getElementsByTagNameNS is live: each
		// removal shrinks it, so a forward index would skip every second signature.
		for(int i = assinaturas.getLength() - 1; i >= 0; i--){
			assinaturas.item(i).getParentNode().removeChild(assinaturas.item(i));
		}
	}

	@Override
	public Document sign(KeyStore.PrivateKeyEntry privateKeyEntry, Document document, String tagAssinavel,
			Boolean assinaturaExterna, Boolean assinaturaUnica) throws SignException{

		try{
			NodeList elementos = document.getElementsByTagNameNS("*", tagAssinavel);
			XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
			KeyInfoFactory keyInfoFactory = fabrica.getKeyInfoFactory();
			// One KeyInfo, holding only the entry's certificate, is built once and shared by every
			// signature the loop makes.
			KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(
					keyInfoFactory.newX509Data(Collections.singletonList(privateKeyEntry.getCertificate()))));
			// The enveloped transform runs first, so the Signature itself is left out of the
			// digest; inclusive C14N follows. Every reference reuses this list.
			List<Transform> transformacoes = List.of(
					fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
					fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));

			// With assinaturaUnica only item(0) is signed; if nothing matches, item(0) is null and
			// the resulting exception comes out as a SignException, as does a null Boolean here.
			// Otherwise an empty list signs nothing and the document is returned unchanged.
			int quantidade = assinaturaUnica ? 1 : elementos.getLength();
			for(int i = 0; i < quantidade; i++){
				Element elemento = (Element) elementos.item(i);
				// The Id attribute is marked as a DOM ID so the "#" reference can be resolved
				// while signing. An element without an Id makes this throw, and that is wrapped
				// below.
				elemento.setIdAttribute(ATRIBUTO_ID, true);
				Reference referencia = fabrica.newReference("#" + elemento.getAttribute(ATRIBUTO_ID),
						fabrica.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);
				SignedInfo signedInfo = fabrica.newSignedInfo(
						fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
						fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(referencia));
				// DOMSignContext appends the Signature as the last child of this node: the element
				// itself, or its parent when assinaturaExterna is set.
				Node pai = assinaturaExterna ? elemento.getParentNode() : elemento;
				fabrica.newXMLSignature(signedInfo, keyInfo).sign(new DOMSignContext(privateKeyEntry.getPrivateKey(), pai));
			}
			return document;

		}catch(Exception e){
			throw new SignException(e.getMessage(), e);
		}
	}

	@Override
	public void signatureIsValid(Document document, String tagAssinavel) throws SignException{

		boolean valida;
		try{
			// The whole document is judged, not the tagAssinavel element; tagAssinavel only shows
			// up in the error message below.
			valida = AssinaturaXML.isAssinaturaValida(DOMUtil.nodeToString(document, true, false));
		}catch(Exception e){
			throw new SignException(e.getMessage(), e);
		}
		if(!valida){
			throw new SignException("Assinatura inválida ou inexistente em " + tagAssinavel);
		}
	}

}
