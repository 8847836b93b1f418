/*
 * Wraps a version 2.00 TProcInutNFe bean, which holds an inut request and its return, behind
 * IXmlProcInutNFe. It can be built from the bean, from its document, or from XML text that must
 * parse as a ProcInutNFeDocument. The request and return wrappers are created lazily on first
 * access and cached. Version and the signable part come from the request wrapper. getXmlText
 * places the held bean in a fresh document on each call, and the document type is fixed at
 * PROC_INUT_NFE.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.ProcInutNFeDocument;
import br.inf.portalfiscal.nfe2_00.TProcInutNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * VERS√ÉO 2.00
 * 
 * 
 */
class XmlProcInutNFeV200 implements IXmlProcInutNFe {

	private final TProcInutNFe tProcInutNFe;

	private IXmlInutNFe inutNFe;
	private IXmlRetInutNFe retInutNFe;

	protected XmlProcInutNFeV200(TProcInutNFe tProcInutNFe) {
		this.tProcInutNFe = tProcInutNFe;
	}

	protected XmlProcInutNFeV200(ProcInutNFeDocument nfeProcDocument) {
		this.tProcInutNFe = nfeProcDocument.getProcInutNFe();
	}

	protected XmlProcInutNFeV200(String xml){
		try {
			// The text is parsed only as a whole ProcInutNFeDocument, with no prefix stripping or
			// fragment handling. An XmlException becomes an unchecked XmlWrapperException.
			this.tProcInutNFe = ProcInutNFeDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(ProcInutNFeDocument.type)).getProcInutNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}


	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe#getXmlText()
	 */
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe#getXmlText(boolean)
	 */
	@Override
	public String getXmlText(boolean xmlDecl) {
		ProcInutNFeDocument doc = ProcInutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcInutNFeDocument.type));
		doc.setProcInutNFe(this.tProcInutNFe);
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public String getVersao() {
		return getXmlInut().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}

	@Override
	public IXmlInutNFe getXmlInut() {
		// Built once from the inner bean and then reused by getVersao, getVersaoType and
		// getXmlAssinavel.
		if(inutNFe == null){
			this.inutNFe = new XmlInutNFeV200(tProcInutNFe.getInutNFe());
		}
		return inutNFe;
	}

	@Override
	public IXmlRetInutNFe getXmlRetInut() {
		if(retInutNFe == null){
			this.retInutNFe = new XmlRetInutNFeV200(tProcInutNFe.getRetInutNFe());
		}
		return retInutNFe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		return this.getXmlInut();
	}
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		
		return TIPO_DOCUMENTO.PROC_INUT_NFE;
	}

}
