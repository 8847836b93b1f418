/*
 * Wraps an XMLBeans TNfeProc, which pairs an NFe with its ProtNFe, under IXmlProcNFe. The wrapper
 * can be built from the bean, from its NfeProcDocument, or by parsing XML. Both children are
 * wrapped lazily, only when present, and cached. Version, signable element and document type all
 * derive from the NFe wrapper. Each serialization first stamps the 1.10 version onto the stored
 * bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe.NfeProcDocument;
import br.inf.portalfiscal.nfe.TNfeProc;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/* default */ class XmlProcNFeV110 implements IXmlProcNFe {
	/**
	 * Final bean that all accessors read; the constructors taking a bean or a document can store
	 * null.
	 */
	private final TNfeProc tNfeProc;

	/**
	 * Cached NFe wrapper; it stays null while the bean or its NFe child is missing.
	 */
	private IXmlNFe nfe;

	/**
	 * Cached ProtNFe wrapper; it stays null while the bean or its ProtNFe child is missing.
	 */
	private IXmlProtNFe protNFe;

	protected XmlProcNFeV110(final TNfeProc nfeProc) {
		tNfeProc = nfeProc;
	}

	protected XmlProcNFeV110(final NfeProcDocument nfeProcDocument) {
		tNfeProc = nfeProcDocument.getNfeProc();
	}

	protected XmlProcNFeV110(final String xml) {
		try {
			tNfeProc = NfeProcDocument.Factory.parse(xml, new XmlOptions().setDocumentType(NfeProcDocument.type))
					.getNfeProc();
		} catch (final XmlException e) {
			// Parse failures surface as the unchecked XmlWrapperException.
			throw new XmlWrapperException(e);
		}
	}

	public String getVersao() {
		// Delegates to the NFe wrapper, so the value comes from the NFe element rather than from
		// the proc attribute.
		return getXmlDFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlNFe getXmlDFe() {
		// Returns null when there is no bean or no NFe child; once a wrapper exists, later calls
		// reuse it.
		if (nfe == null && tNfeProc != null && tNfeProc.getNFe() != null) {
			nfe = new XmlNFeV110(tNfeProc.getNFe());
		}
		return nfe;
	}

	@Override
	public IXmlProtNFe getXmlProtDFe() {
		// Follows the same null and caching rules as getXmlDFe, applied to the ProtNFe child.
		if (protNFe == null && tNfeProc != null && tNfeProc.getProtNFe() != null) {
			protNFe = new XmlProtNFeV110(tNfeProc.getProtNFe());
		}
		return protNFe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlDFe();
	}

	@Override
	public String toString() {
		// Prints the XML without a declaration.
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		final NfeProcDocument nfeProcDocument = NfeProcDocument.Factory.newInstance(new XmlOptions()
				.setDocumentType(NfeProcDocument.type));

		// Overwrites the versao attribute on the stored bean itself, so every call changes the
		// wrapped tree before copying it into the new document.
		tNfeProc.setVersao(VERSAO_ME.NFE_1_10.getVersao());

		nfeProcDocument.setNfeProc(tNfeProc);

		return XmlBeanUtil.xmlText(nfeProcDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// A modelo whose isNfe is true gives PROC_NFE; every other modelo gives PROC_NFCE.
		return getXmlDFe().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_NFE
				: TIPO_DOCUMENTO.PROC_NFCE;
	}

}
