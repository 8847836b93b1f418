/*
 * Wraps an XmlBeans TNfeProc, an NFe together with its protNFe, behind IXmlProcNFe for layout
 * 3.10. XML text passes through XmlOptionsUtil.sanitizarXml before parsing. The NFe and protNFe
 * wrappers are built lazily and cached. The version, signable part and document type all derive
 * from the NFe wrapper. Serializing stamps the 3.10 version onto the wrapped bean and then places
 * it into a new NfeProcDocument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe3_10.NfeProcDocument;
import br.inf.portalfiscal.nfe3_10.TNfeProc;

import org.apache.xmlbeans.XmlException;

class XmlProcNFeV310 implements IXmlProcNFe {

	private final TNfeProc nfeProc;
	private IXmlNFe nfe;
	private IXmlProtNFe protNFe;

	protected XmlProcNFeV310(final TNfeProc nfeProc) {
		this.nfeProc = nfeProc;
	}

	protected XmlProcNFeV310(final NfeProcDocument nfeProcDocument) {
		this.nfeProc = nfeProcDocument.getNfeProc();
	}

	protected XmlProcNFeV310(String xml) {
		try {
			xml = XmlOptionsUtil.sanitizarXml(xml);
			nfeProc = NfeProcDocument.Factory
					.parse(xml, XmlOptionsUtil.xmlOption(NfeProcDocument.type, "http://www.portalfiscal.inf.br/nfe")).getNfeProc();
		} catch (XmlException e) {
			// The message carries the sanitized XML, which is the text that actually failed to
			// parse, and the XmlException is kept as the cause.
			throw new XmlWrapperException(e.getMessage() + ": Falha ao realizar parse do XML: " + xml, e);
		}
	}

	public String getVersao() {
		return getXmlDFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlNFe getXmlDFe() {
		// Stays null while the proc has no NFe child. getVersao, getVersaoType and
		// getTipoDocumentoType dereference this result, so they need that child present, and
		// getXmlAssinavel then returns null.
		if (nfe == null && nfeProc != null && nfeProc.getNFe() != null) {
			nfe = new XmlNFeV310(nfeProc.getNFe());
		}
		return nfe;
	}

	@Override
	public IXmlProtNFe getXmlProtDFe() {
		// Follows the same lazy rule as getXmlDFe: the result is null when there is no protNFe
		// child and is cached once built.
		if (protNFe == null && nfeProc != null && nfeProc.getProtNFe() != null) {
			protNFe = new XmlProtNFeV310(nfeProc.getProtNFe());
		}
		return protNFe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlDFe();
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		NfeProcDocument nfeProcDocument = NfeProcDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(NfeProcDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		// Writes the NFE_3_10 version onto the wrapped bean itself, so any other versao value is
		// replaced and stays changed after this call.
		nfeProc.setVersao(VERSAO_ME.NFE_3_10.getVersao());
		nfeProcDocument.setNfeProc(nfeProc);
		return XmlBeanUtil.xmlText(nfeProcDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Chooses between NF-e and NFC-e by the model in the NFe's access key.
		return getXmlDFe().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_NFE : TIPO_DOCUMENTO.PROC_NFCE;
	}

}
