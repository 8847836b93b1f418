/*
 * Wraps an authorized MDF-e 1.00 process document, holding the MdfeProc element that pairs the
 * manifest with its authorization protocol. Manifest and protocol wrappers are built lazily on
 * first access and then cached. getVersao, getVersaoType and getXmlAssinavel all go through the
 * manifest wrapper. getXmlText stamps the version on the held element and serializes it inside a
 * new document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.mdfe.MdfeProcDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcMDFeV100 implements IXmlProcMDFe {
	private final MdfeProcDocument.MdfeProc proc;
	private IXmlMDFe mdfe;
	private IXmlProtMDFe prot;
	
	protected XmlProcMDFeV100(MdfeProcDocument.MdfeProc nfeProc) {
		this.proc = nfeProc;
	}
	
	protected XmlProcMDFeV100(MdfeProcDocument nfeProcDocument) {
		this.proc = nfeProcDocument.getMdfeProc();
	}
	
	protected XmlProcMDFeV100(String xml) {
		try {
			// A parse failure becomes an unchecked XmlWrapperException, so construction either
			// yields a parsed proc or throws.
			this.proc = MdfeProcDocument.Factory.parse(xml, new XmlOptions().setDocumentType(MdfeProcDocument.type)).getMdfeProc();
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
	public IXmlMDFe getXmlDFe() {
		// Returns null, without caching anything, when proc has no MDFe element, so each later
		// call repeats the check.
		if (this.mdfe == null && this.proc != null && this.proc.getMDFe() != null) {
			this.mdfe = new XmlMDFeV100(this.proc.getMDFe());
		}

		return this.mdfe;
	}

	@Override
	public IXmlProtMDFe getXmlProtDFe() {
		// Same lazy rule for the protocol: null while proc lacks a protMDFe element.
		if (this.prot == null && this.proc != null && this.proc.getProtMDFe() != null) {
			this.prot = new XmlProtMDFeV100(this.proc.getProtMDFe());
		}
		
		return this.prot;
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
		MdfeProcDocument nfeProcDocument = MdfeProcDocument.Factory.newInstance(new XmlOptions().setDocumentType(MdfeProcDocument.type));
		// Overwrites the versao attribute with 1.00 on the held bean itself before every
		// serialization, so the change stays in proc after the call.
		this.proc.setVersao(VERSAO_ME.MDFE_1_00.getVersao());
		nfeProcDocument.setMdfeProc(this.proc);
		return XmlBeanUtil.xmlText(nfeProcDocument, xmlDecl);
	}
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_MDFE;
	}
}
