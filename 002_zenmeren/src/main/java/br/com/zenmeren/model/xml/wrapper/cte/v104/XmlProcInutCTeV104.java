/*
 * Wraps a CT-e 1.04 processed invalidation, a request plus its response, held as an XMLBeans
 * TProcInutCTe. Construction takes the type, its document, or raw text parsed as a ProcInutCTe
 * document. The request and response wrappers are created on first access and reused afterwards.
 * Version and signable part are taken from the request wrapper. Serialisation wraps the held
 * object in a new document each time.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte1_04.ProcInutCTeDocument;
import br.inf.portalfiscal.cte1_04.TProcInutCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * XMl Wrapper de Proc Inut CTe
 *
 */
public class XmlProcInutCTeV104 implements IXmlProcInutCTe {

	private final TProcInutCTe tProcInutCTe;
	
	private IXmlInutCTe inutCTe;
	private IXmlRetInutCTe retInutCTe;
	
	/**
	 * Constructors that take objects are protected and the String one is package-private, so
	 * instances come from this package or subclasses.
	 */
	protected XmlProcInutCTeV104(TProcInutCTe tProcInutCTe) {
		this.tProcInutCTe = tProcInutCTe;
	}
	
	protected XmlProcInutCTeV104(ProcInutCTeDocument procInutCTeDocument) {
		this.tProcInutCTe = procInutCTeDocument.getProcInutCTe();
	}
	
	XmlProcInutCTeV104(String xml) {
		try {
			// The text must have a procInutCTe root. Unlike the event wrapper, it is not sanitised
			// first and has no fragment fallback.
			this.tProcInutCTe = ProcInutCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ProcInutCTeDocument.type)).getProcInutCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getVersao() {
		return this.getXmlInut().getVersao();
	}
	
	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}
	
	@Override
	public IXmlInutCTe getXmlInut() {
		// Lazily built once from inutCTe. getVersao, getVersaoType and getXmlAssinavel all depend
		// on it.
		if (inutCTe == null)
			inutCTe = new XmlInutCTeV104(tProcInutCTe.getInutCTe());
		
		return inutCTe;
	}
	
	@Override
	public IXmlRetInutCTe getXmlRetInut() {
		// Lazily built once from retInutCTe and then reused.
		if (retInutCTe == null)
			retInutCTe = new XmlRetInutCTeV104(tProcInutCTe.getRetInutCTe());
		
		return retInutCTe;
	}
	
	public IXmlAssinavel getXmlAssinavel() {
		return getXmlInut();
	}
	
	public String getXmlText() {
		return getXmlText(false);
	}
	
	public String getXmlText(boolean xmlDecl) {

		ProcInutCTeDocument procEventoCTeDocument = ProcInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcInutCTeDocument.type));
		procEventoCTeDocument.setProcInutCTe(tProcInutCTe);

		return XmlBeanUtil.xmlText(procEventoCTeDocument, xmlDecl);
	}
	
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Constant; unlike the event wrapper, it does not depend on the access key model.
		return TIPO_DOCUMENTO.PROC_INUT_CTE;
	}
}
