/*
 * Wraps a processed NF-e 4.00 (nfeProc) that pairs the NF-e with its protNFe, built from an
 * XmlBeans object, a whole document or XML text that is sanitised before parsing. The NF-e and
 * protocol wrappers are created on first use and cached, and the version, the signable part and
 * the document type are all derived from the NF-e wrapper. Serialising stamps the 4.00 version on
 * the wrapped element first.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe4_00.NfeProcDocument;
import br.inf.portalfiscal.nfe4_00.TNfeProc;

import org.apache.xmlbeans.XmlException;

class XmlProcNFeV400 implements IXmlProcNFe {

	private final TNfeProc nfeProc;
	private IXmlNFe nfe;
	private IXmlProtNFe protNFe;

	/**
	 * Construtor.
	 *
	 * @param nfeProc Objeto retornado pelos XmlBeans.
	 */
	protected XmlProcNFeV400(TNfeProc nfeProc) {
		this.nfeProc = nfeProc;
	}

	/**
	 * Construtor.
	 *
	 * @param nfeProcDocument Objeto retornado pelos XmlBeans.
	 */
	protected XmlProcNFeV400(NfeProcDocument nfeProcDocument) {
		nfeProc = nfeProcDocument.getNfeProc();
	}

	/**
	 * Construtor.
	 *
	 * @param xml XML da NF-e processada.
	 */
	XmlProcNFeV400(String xml) {
		try {
			// sanitizarXml runs before parsing, and parse failures surface as XmlWrapperException.
			xml = XmlOptionsUtil.sanitizarXml(xml);

			nfeProc = NfeProcDocument.Factory
					.parse(xml,
							XmlOptionsUtil.xmlOption(NfeProcDocument.type, "http://www.portalfiscal.inf.br/nfe"))
					.getNfeProc();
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
	public IXmlNFe getXmlDFe() {
		// Returns null while nfeProc or its NFe element is absent; the check runs again on later
		// calls, so the wrapper is created once the element exists. getXmlAssinavel returns this
		// same value.
		if (nfe == null && nfeProc != null && nfeProc.getNFe() != null) {
			nfe = new XmlNFeV400(
					nfeProc.getNFe());
		}

		return nfe;
	}

	@Override
	public IXmlProtNFe getXmlProtDFe() {
		// Same lazy rule as getXmlDFe, applied to the protNFe element.
		if (protNFe == null && nfeProc != null && nfeProc.getProtNFe() != null) {
			protNFe = new XmlProtNFeV400(nfeProc.getProtNFe());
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
				.newInstance(XmlOptionsUtil.xmlOption(
						NfeProcDocument.type));

		// Sets the versao attribute on the wrapped element itself, so the change stays in nfeProc
		// after this call and is not limited to the returned text.
		nfeProc.setVersao(VERSAO_ME.NFE_4_00.getVersao());

		nfeProcDocument.setNfeProc(nfeProc);

		// procToString gets false for its second flag and the caller's choice for the XML
		// declaration.
		return XmlBeanUtil.procToString(
				nfeProcDocument,
				false,
				xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// The model in the NF-e access key selects PROC_NFE or PROC_NFCE.
		return (getXmlDFe().getChaveAcessoType().getModelo().isNfe())
				? TIPO_DOCUMENTO.PROC_NFE
				: TIPO_DOCUMENTO.PROC_NFCE;
	}
}
