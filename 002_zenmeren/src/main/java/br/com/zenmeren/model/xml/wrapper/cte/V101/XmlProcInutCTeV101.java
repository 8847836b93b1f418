/*
 * Wraps one procInutCTe bean, which can be given directly, taken from a ProcInutCTeDocument or
 * parsed from raw XML, and exposes its two parts through version 1.01 wrappers. Each part's
 * wrapper is created on first access and cached. The version, the version type and the signable
 * part all come from the inner inutCTe wrapper, not from the envelope. getXmlText places the held
 * bean into a new document so that it can be serialized.
 */
package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte.ProcInutCTeDocument;
import br.inf.portalfiscal.cte.TProcInutCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper utilizado para representar o <code>procInutCTe</code> da Versão 1.01.
 * 
 * <p>
 * Esta classe é um adaptador para conhecimentos de transporte para se criar uma
 * interface mais facilmente utilizável para seu usuário.
 * </p>
 * 
 */
public class XmlProcInutCTeV101 implements IXmlProcInutCTe {

	/**
	 * Shared by all accessors; the cached wrappers are built from its children, and getXmlText
	 * serializes it.
	 */
	private final TProcInutCTe tProcInutCTe;

	/**
	 * Null until getXmlInut first runs; every later call returns this same instance instead of
	 * building a new wrapper.
	 */
	private IXmlInutCTe inutCTe;
	/**
	 * Filled lazily by getXmlRetInut in the same way as inutCTe.
	 */
	private IXmlRetInutCTe retInutCTe;

	/***
	 * Construtor comum do TProcInutCTe
	 * 
	 * 
	 * @param tProcInutCTe
	 */
	protected XmlProcInutCTeV101(TProcInutCTe tProcInutCTe) {
		this.tProcInutCTe = tProcInutCTe;
	}

	/***
	 * Construtor comum do TProcInutCTe
	 * 
	 * 
	 * @param CTeProcDocument
	 */
	protected XmlProcInutCTeV101(ProcInutCTeDocument CTeProcDocument) {
		this.tProcInutCTe = CTeProcDocument.getProcInutCTe();
	}

	/**
	 * Construtor do wrapper para ler o xml bruto.
	 * 
	 * 
	 * @param xml
	 */
	XmlProcInutCTeV101(String xml) {
		try {
			
			// Setting the document type tells XmlBeans to parse the root as a ProcInutCTeDocument;
			// malformed text raises XmlException, rethrown unchecked as XmlWrapperException.
			this.tProcInutCTe = ProcInutCTeDocument.Factory
					.parse(xml,
							new XmlOptions().setDocumentType(ProcInutCTeDocument.type))
					.getProcInutCTe();
			
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getVersao() {
		// Read from the inner inutCTe request, so the value is that element's version, not the
		// envelope's.
		return getXmlInut().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}

	@Override
	public IXmlInutCTe getXmlInut() {
		if (inutCTe == null) {
			inutCTe = new XmlInutCTeV101(tProcInutCTe.getInutCTe());
		}
		return inutCTe;
	}

	@Override
	public IXmlRetInutCTe getXmlRetInut() {
		if (retInutCTe == null) {
			retInutCTe = new XmlRetInutCTeV101(tProcInutCTe.getRetInutCTe());
		}
		return retInutCTe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		// The signable element is the inner inutCTe request, not the whole proc envelope.
		return getXmlInut();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A fresh document gives the held bean a document root for XmlBeanUtil to serialize;
		// xmlDecl is passed on unchanged.
		ProcInutCTeDocument document = ProcInutCTeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ProcInutCTeDocument.type));
		document.setProcInutCTe(tProcInutCTe);
		
		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Constant, whatever the bean contains.
		return TIPO_DOCUMENTO.PROC_INUT_CTE;
	}

}
