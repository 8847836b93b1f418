/*
 * Wraps a processed inutilização record (procInutNFe) that holds the request and its response,
 * built from an XmlBeans object, a whole document or XML text. The request and response wrappers
 * are created on first access and cached. The version and the signable part come from the request
 * wrapper. Serialising places the element in a new ProcInutNFeDocument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe4_00.ProcInutNFeDocument;
import br.inf.portalfiscal.nfe4_00.TProcInutNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcInutNFeV400 implements IXmlProcInutNFe {

	private final TProcInutNFe tProcInutNFe;
	private IXmlInutNFe inutNFe;
	private IXmlRetInutNFe retInutNFe;

	/**
	 * Construtor.
	 *
	 * @param tProcInutNFe Objeto retornado pelos XmlBeans.
	 */
	protected XmlProcInutNFeV400(TProcInutNFe tProcInutNFe) {
		this.tProcInutNFe = tProcInutNFe;
	}

	/**
	 * Construtor.
	 *
	 * @param nfeProcDocument Objeto retornado pelos XmlBeans.
	 */
	protected XmlProcInutNFeV400(ProcInutNFeDocument nfeProcDocument) {
		tProcInutNFe = nfeProcDocument.getProcInutNFe();
	}

	/**
	 * Construtor.
	 *
	 * @param xml XML da inutilização.
	 */
	XmlProcInutNFeV400(String xml) {
		try {
			// The text is parsed as given, with only the expected document type set and no
			// namespace rewriting; an XmlException becomes an XmlWrapperException.
			tProcInutNFe = ProcInutNFeDocument.Factory.parse(xml,
					new XmlOptions()
							.setDocumentType(ProcInutNFeDocument.type))
					.getProcInutNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		// Rebuilding the document on each call gives the element its procInutNFe root before
		// XmlBeanUtil serialises it, with or without the XML declaration.
		ProcInutNFeDocument document = ProcInutNFeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ProcInutNFeDocument.type));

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
		// Lazily wraps the request element once; later calls return the cached wrapper.
		if (inutNFe == null) {
			inutNFe = new XmlInutNFeV400(
					tProcInutNFe.getInutNFe());
		}

		return inutNFe;
	}

	@Override
	public IXmlRetInutNFe getXmlRetInut() {
		if (retInutNFe == null) {
			retInutNFe = new XmlRetInutNFeV400(
					tProcInutNFe.getRetInutNFe());
		}

		return retInutNFe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlInut();
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Always PROC_INUT_NFE: unlike the event and NF-e wrappers, no check on the access-key
		// model is made here.
		return TIPO_DOCUMENTO.PROC_INUT_NFE;
	}
}
