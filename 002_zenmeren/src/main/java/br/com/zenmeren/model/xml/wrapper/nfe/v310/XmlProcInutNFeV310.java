/*
 * Wraps an XmlBeans TProcInutNFe, which pairs inutNFe with retInutNFe, behind IXmlProcInutNFe. XML
 * text is parsed with plain XmlOptions that name only the document type, without the prefix
 * stripping or sanitizing used by the sibling proc wrappers. Every serialization builds a new
 * ProcInutNFeDocument. The inner wrappers are created lazily and cached, and the version and
 * signable part come from the inutNFe wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe3_10.ProcInutNFeDocument;
import br.inf.portalfiscal.nfe3_10.TProcInutNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcInutNFeV310 implements IXmlProcInutNFe {

	private final TProcInutNFe tProcInutNFe;
	private IXmlInutNFe inutNFe;
	private IXmlRetInutNFe retInutNFe;

	protected XmlProcInutNFeV310(final TProcInutNFe tProcInutNFe) {
		this.tProcInutNFe = tProcInutNFe;
	}

	protected XmlProcInutNFeV310(final ProcInutNFeDocument nfeProcDocument) {
		this.tProcInutNFe = nfeProcDocument.getProcInutNFe();
	}

	protected XmlProcInutNFeV310(String xml) {
		try {
			// A parse failure is rethrown as XmlWrapperException, with the XmlException kept as
			// its cause.
			tProcInutNFe = ProcInutNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ProcInutNFeDocument.type)).getProcInutNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	public String getXmlText() {
		return getXmlText(false);
	}
	
	public String getXmlText(boolean xmlDecl) {
		// The wrapped bean becomes the root of a new document on every call, so repeated calls
		// serialize its current state.
		ProcInutNFeDocument document = ProcInutNFeDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(ProcInutNFeDocument.type));
		document.setProcInutNFe(tProcInutNFe);
		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	public String getVersao() {
		return getXmlInut().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}

	@Override
	public IXmlInutNFe getXmlInut() {
		// Built from the inutNFe child on first use and cached for later calls.
		if (inutNFe == null) {
			inutNFe = new XmlInutNFeV310(tProcInutNFe.getInutNFe());
		}
		return inutNFe;
	}

	@Override
	public IXmlRetInutNFe getXmlRetInut() {
		if (retInutNFe == null) {
			retInutNFe = new XmlRetInutNFeV310(tProcInutNFe.getRetInutNFe());
		}
		return retInutNFe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlInut();
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// This value is constant: unlike the event and NF-e proc wrappers, it consults no access
		// key.
		return TIPO_DOCUMENTO.PROC_INUT_NFE;
	}

}
