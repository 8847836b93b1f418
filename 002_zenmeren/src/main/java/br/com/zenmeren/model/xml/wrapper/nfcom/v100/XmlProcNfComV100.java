/*
 * Wraps an NFCom processing document, which holds the note plus its authorization protocol, as an
 * XmlBeans NfcomProc element. The constructors either take an already-parsed element or parse a
 * sanitized XML string. Only the string constructor builds the note and protocol wrappers up
 * front; the getters otherwise create them on first use and cache them. Serialization stamps the
 * layout version on the held element before wrapping it in a new document.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProcNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfcom.NfcomProcDocument;

import org.apache.xmlbeans.XmlException;

public class XmlProcNfComV100 implements IXmlProcNfCom {
	private final NfcomProcDocument.NfcomProc nfeProc;

	private IXmlNfCom nfeCom;
	private IXmlProtNfCom protNfe;

	protected XmlProcNfComV100(NfcomProcDocument.NfcomProc nfeComProc) {
		this.nfeProc = nfeComProc;
	}

	protected XmlProcNfComV100(NfcomProcDocument nfeProcDocument) {
		this.nfeProc = nfeProcDocument.getNfcomProc();
	}

	/**
	 * Construtor utilizado para montar o objeto a partir do XML do processo da NFCom
	 *
	 * @param xml XML de entrada
	 */
	XmlProcNfComV100(String xml) {
		try {
			xml = XmlOptionsUtil.sanitizarXml(xml);
			this.nfeProc = NfcomProcDocument.Factory
							.parse(xml, XmlOptionsUtil.xmlOption(NfcomProcDocument.type, "http://www.portalfiscal.inf.br/nfcom"))
							.getNfcomProc();
			// Both wrappers are created eagerly here, so the getters below just return them.
			this.nfeCom = new XmlNfComV100(this.nfeProc.getNFCom());
			this.protNfe = new XmlProtNfComV100(this.nfeProc.getProtNFCom());
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getVersao() {
		return getXmlDFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlNfCom getXmlDFe() {
		if (this.nfeCom == null) {
			// Leaves the field null, and returns null, when there is no proc element or no NFCom
			// child; the check repeats on each call until a note is present.
			if (nfeProc != null && nfeProc.getNFCom() != null) {
				this.nfeCom = new XmlNfComV100(this.nfeProc.getNFCom());
			}
		}
		return this.nfeCom;
	}

	@Override
	public IXmlProtNfCom getXmlProtDFe() {
		if (this.protNfe == null) {
			if (nfeProc != null && nfeProc.getProtNFCom() != null) {
				this.protNfe = new XmlProtNfComV100(this.nfeProc.getProtNFCom());
			}
		}
		return this.protNfe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlDFe();
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		final NfcomProcDocument nfeProcDocument = NfcomProcDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(NfcomProcDocument.type));
		// Overwrites the versao attribute of the held element itself on every call, so the change
		// stays after serialization.
		this.nfeProc.setVersao(VERSAO_ME.NFCOM_1_00.getVersao());
		nfeProcDocument.setNfcomProc(this.nfeProc);

		return XmlBeanUtil.procToString(nfeProcDocument, false, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_NFCOM;
	}
}
