/*
 * Wraps an XMLBeans TProcInutNFe under IXmlProcInutNFe. The wrapper can be built from the bean,
 * from its ProcInutNFeDocument, or by parsing an XML string. The InutNFe and RetInutNFe children
 * are wrapped lazily and cached. Version data and the signable element both come from the InutNFe
 * wrapper. getXmlText places the stored bean under a fresh document and serializes it through
 * XmlBeanUtil.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe.ProcInutNFeDocument;
import br.inf.portalfiscal.nfe.TProcInutNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/* default */ class XmlProcInutNFeV110 implements IXmlProcInutNFe {
	/**
	 * The bean every accessor reads; it is final, so one wrapper always views the same tree.
	 */
	private final TProcInutNFe tProcInutNFe;

	/**
	 * Cached InutNFe wrapper, null until the first getXmlInut call creates it.
	 */
	private IXmlInutNFe inutNFe;

	/**
	 * Cached RetInutNFe wrapper, null until the first getXmlRetInut call creates it.
	 */
	private IXmlRetInutNFe retInutNFe;

	protected XmlProcInutNFeV110(final TProcInutNFe tProcInutNFe) {
		this.tProcInutNFe = tProcInutNFe;
	}

	protected XmlProcInutNFeV110(final ProcInutNFeDocument nfeProcDocument) {
		tProcInutNFe = nfeProcDocument.getProcInutNFe();
	}

	protected XmlProcInutNFeV110(final String xml) {
		try {
			// Setting the document type makes the parser expect a ProcInutNFe root element.
			tProcInutNFe = ProcInutNFeDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(ProcInutNFeDocument.type)).getProcInutNFe();
		} catch (final XmlException e) {
			// The checked XmlException is rethrown as XmlWrapperException, so callers need no
			// checked handling.
			throw new XmlWrapperException(e);
		}
	}

	public String getXmlText() {
		// The default output carries no XML declaration.
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {
		final ProcInutNFeDocument document = ProcInutNFeDocument.Factory.newInstance(new XmlOptions()
				.setDocumentType(ProcInutNFeDocument.type));

		// The bean is set under a new document root on each call, so the output's root element is
		// ProcInutNFe.
		document.setProcInutNFe(tProcInutNFe);

		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	public String getVersao() {
		// The version is read from the InutNFe child, not from the proc element, and this creates
		// the child wrapper if it does not exist yet.
		return getXmlInut().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}

	@Override
	public IXmlInutNFe getXmlInut() {
		if (inutNFe == null) {
			// Built once; later calls return the same instance, so any state it holds persists
			// across calls.
			inutNFe = new XmlInutNFeV110(tProcInutNFe.getInutNFe());
		}

		return inutNFe;
	}

	@Override
	public IXmlRetInutNFe getXmlRetInut() {
		if (retInutNFe == null) {
			retInutNFe = new XmlRetInutNFeV110(tProcInutNFe.getRetInutNFe());
		}

		return retInutNFe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		// The signable element is the InutNFe request, so signature handling works on that child
		// and not on the proc element.
		return getXmlInut();
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// A fixed type, independent of the bean's content.
		return TIPO_DOCUMENTO.PROC_INUT_NFE;
	}

}
