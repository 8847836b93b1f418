/*
 * Wraps an MDF-e lot submission (enviMDFe) for version 1.00 around one TEnviMDFe element. The
 * constructors either take that element from an XmlBeans object, parse it from a DOM document or
 * string, or create it with a lot id, version and optionally an MDF-e parsed from text. getXmlText
 * wraps the element in a new document on each call. getDFe builds the inner MDF-e wrapper lazily
 * and caches it, and the interested-party and environment getters read through that cache.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe.EnviMDFeDocument;
import br.inf.portalfiscal.mdfe.MDFeDocument;
import br.inf.portalfiscal.mdfe.TEnviMDFe;
import br.inf.portalfiscal.mdfe.TMDFe;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * EnviMDFe.xsd
 * versão 1.00
 */
class XmlEnviMDFeV100 implements IXmlEnviMDFe {

	/**
	 * Used only by the DOM constructor, to log a failure before rethrowing it.
	 */
	private static final Logger LOG = Logger.getLogger(XmlEnviMDFeV100.class);
	private final TEnviMDFe enviMDFe;
	/**
	 * Filled on the first getDFe call. setIdLote and setVersao leave it as it is.
	 */
	private IXmlMDFe xmlMDFe;

	protected XmlEnviMDFeV100(final TEnviMDFe enviMDFe) {
		this.enviMDFe = enviMDFe;
	}

	protected XmlEnviMDFeV100(final EnviMDFeDocument enviDocument) {
		this.enviMDFe = enviDocument.getEnviMDFe();
	}

	/**
	 * The DOM is serialized to a string and then parsed. Transform errors and parse errors both
	 * become XmlWrapperException.
	 */
	protected XmlEnviMDFeV100(final Document document) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(EnviMDFeDocument.type)).getEnviMDFe();
		} catch (TransformerException | XmlException e) {
			LOG.debug(e.getMessage(), e);
			throw new XmlWrapperException(e);
		}
	}

	protected XmlEnviMDFeV100(final String xml) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnviMDFeDocument.type)).getEnviMDFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * The lot version is taken from the MDF-e itself. The MDF-e text is parsed as a standalone
	 * MDFe document before being set into the lot.
	 */
	protected XmlEnviMDFeV100(final String idLote, final IXmlMDFe xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(xmlMDFe.getVersao());
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe.getXmlText(), new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	/**
	 * Creates a lot with only the id and version, leaving the MDFe element unset.
	 */
	protected XmlEnviMDFeV100(final String idLote, final VERSAO_ME versao) {
		this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
		this.enviMDFe.setIdLote(idLote);
		this.enviMDFe.setVersao(versao.getVersao());
	}

	protected XmlEnviMDFeV100(final String idLote, final VERSAO_ME versao, final String xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(versao.getVersao());
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe, new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	/**
	 * Unlike the two-argument IXmlMDFe constructor, this one takes the lot version from the
	 * argument and not from the MDF-e.
	 */
	protected XmlEnviMDFeV100(final String idLote, final VERSAO_ME versao, final IXmlMDFe xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(versao.getVersao());
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe.getXmlText(), new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	public String getIdLote() {
		return this.enviMDFe.getIdLote();
	}

	public void setIdLote(final String idLote) {
		this.enviMDFe.setIdLote(idLote);
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	public void setVersao(final VERSAO_ME versao) {
		this.enviMDFe.setVersao(versao.getVersao());
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {
		EnviMDFeDocument document = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type));
		document.setEnviMDFe(this.enviMDFe);
		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_MDFE;
	}

	public String getVersao() {
		return this.enviMDFe.getVersao();
	}

	/**
	 * Triggers the lazy parse in getDFe on first use.
	 */
	public UCpfCnpj getDocumentoInteressadoType() {
		return getDFe().getDocumentoInteressadoType();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
	}

	@Override
	public IXmlMDFe getDFe() {
		if (this.xmlMDFe == null) {
			TMDFe mdfe = this.enviMDFe.getMDFe();
			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
			XmlCursor cursor = mdfe.newCursor();
			cursor.push();
			// push and pop return the cursor to the MDFe start. Raw text is taken only when the
			// cursor sits at a document start with no child element; otherwise the element is
			// serialized with the options above.
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			cursor.pop();
			String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
			trecho = trecho.replaceFirst("<MDFe[^>]*>", "<MDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\">");
			this.xmlMDFe = new XmlMDFeV100(trecho);
		}
		return this.xmlMDFe;
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getDFe().getTipoAmbienteType();
	}
}
