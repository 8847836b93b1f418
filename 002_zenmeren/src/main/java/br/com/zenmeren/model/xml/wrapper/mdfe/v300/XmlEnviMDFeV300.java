/*
 * Wraps an MDF-e 3.00 submission envelope (an XMLBeans TEnviMDFe holding an idLote, a version and
 * one MDFe) behind IXmlEnviMDFe. The constructors do one of three things: adopt an existing
 * envelope, parse one from a DOM Document or a string, or build an empty envelope and fill in
 * idLote, version and, when given, an MDFe parsed from text. All accessors read and write the held
 * enviMDFe directly, and getXmlText serializes it inside a fresh EnviMDFeDocument. getDFe extracts
 * the embedded MDFe into an XmlMDFeV300 the first time it is called and caches it in xmlMDFe.
 * setMDFe overwrites that cache, while addMDFe leaves it untouched.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.EnviMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.MDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TEnviMDFe;
import br.inf.portalfiscal.mdfe3_00.TMDFe;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviMDFeV300 implements IXmlEnviMDFe {
	private static final Logger LOG = Logger
			.getLogger(XmlEnviMDFeV300.class);

	/**
	 * The envelope that every accessor reads and writes; the reference is fixed at construction,
	 * so only its contents change.
	 */
	private final TEnviMDFe enviMDFe;
	/**
	 * Null until getDFe fills it from enviMDFe or setMDFe assigns it; once set, getDFe returns it
	 * without looking at enviMDFe again.
	 */
	private IXmlMDFe xmlMDFe;

	protected XmlEnviMDFeV300(TEnviMDFe enviMDFe) {
		this.enviMDFe = enviMDFe;
	}

	protected XmlEnviMDFeV300(EnviMDFeDocument enviDocument) {
		this.enviMDFe = enviDocument.getEnviMDFe();
	}

	/**
	 * Serializes the DOM to a string and reparses it as an enviMDFe document. A serialization or
	 * parse error is logged at debug level and rethrown as XmlWrapperException.
	 */
	protected XmlEnviMDFeV300(Document document) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.parse(DOMUtil.documentToString(document),
					new XmlOptions().setDocumentType(EnviMDFeDocument.type)).getEnviMDFe();
		} catch (TransformerException | XmlException e) {
			LOG.debug(e.getMessage(), e);
			throw new XmlWrapperException(e);
		}
	}

	protected XmlEnviMDFeV300(String xml) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(EnviMDFeDocument.type)).getEnviMDFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Builds an empty envelope whose version is taken from the given MDF-e wrapper. It then parses
	 * the wrapper's XML text into a TMDFe and places it in the envelope; a parse failure becomes
	 * XmlWrapperException.
	 */
	protected XmlEnviMDFeV300(String idLote, IXmlMDFe xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory
					.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(xmlMDFe.getVersao());
	
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe.getXmlText(),
					new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
	
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	/**
	 * Creates an envelope with only idLote and version set; it holds no MDFe until addMDFe is
	 * called.
	 */
	protected XmlEnviMDFeV300(String idLote, VERSAO_ME versao) {
		this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type))
				.addNewEnviMDFe();
		this.enviMDFe.setIdLote(idLote);
		this.enviMDFe.setVersao(versao.getVersao());
	}

	protected XmlEnviMDFeV300(String idLote, VERSAO_ME versao, String xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory
					.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type)).addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(versao.getVersao());

			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe,
					new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	protected XmlEnviMDFeV300(String idLote, VERSAO_ME versao, IXmlMDFe xmlMDFe) {
		try {
			this.enviMDFe = EnviMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type))
					.addNewEnviMDFe();
			this.enviMDFe.setIdLote(idLote);
			this.enviMDFe.setVersao(versao.getVersao());
	
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe.getXmlText(),
					new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			this.enviMDFe.setMDFe(mdfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlMDFe", e);
		}
	}

	@Override
	public String getIdLote() {
		return this.enviMDFe.getIdLote();
	}

	@Override
	public void setIdLote(String idLote) {
		this.enviMDFe.setIdLote(idLote);
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	@Override
	public void setVersao(VERSAO_ME versao) {
		this.enviMDFe.setVersao(versao.getVersao());
	}

	/**
	 * A new document is built on each call so that the envelope is written under its enviMDFe root
	 * element; xmlDecl is passed unchanged to XmlBeanUtil.
	 */
	@Override
	public String getXmlText(boolean xmlDecl) {
		EnviMDFeDocument document = EnviMDFeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(EnviMDFeDocument.type));
		document.setEnviMDFe(this.enviMDFe);

		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_MDFE;
	}

	@Override
	public String getVersao() {
		return this.enviMDFe.getVersao();
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return this.getDFe().getDocumentoInteressadoType();
	}

	/**
	 * Maps the stored version string back to a VERSAO_ME constant within the MDF-e model.
	 */
	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
	}

	/**
	 * The first call extracts the embedded MDFe and caches the wrapper. Later calls return that
	 * same instance even if addMDFe has since replaced the MDFe inside the envelope.
	 */
	@Override
	public IXmlMDFe getDFe() {
		if (xmlMDFe == null) {
			TMDFe mdfe = this.enviMDFe.getMDFe();
			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl()
					.setSaveAggressiveNamespaces();
	
			XmlCursor cursor = mdfe.newCursor();
			// push and pop save and restore the cursor position around the probe, so the text is
			// then read from the MDFe's own position. When the cursor sits at a document start
			// with no child element, only its text value is taken.
			cursor.push();
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			cursor.pop();
			String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	
			// Rewrites the first MDFe start tag so it declares only the MDF-e default namespace,
			// dropping any prefixes or other attributes that aggressive namespace saving left
			// there. XmlMDFeV300 therefore receives a standalone MDFe document.
			trecho = trecho.replaceFirst("<MDFe[^>]*>", "<MDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\">");
	
			xmlMDFe = new XmlMDFeV300(trecho);
		}
		return xmlMDFe;
	}

	/**
	 * Only the cached wrapper changes; the TMDFe inside enviMDFe, and therefore the output of
	 * getXmlText, stays as it was.
	 */
	@Override
	public void setMDFe(IXmlMDFe xmlMDFe) {
		this.xmlMDFe = xmlMDFe;
	}

	/**
	 * Parses the wrapper's text and stores it as the envelope's MDFe. On a parse failure it logs
	 * the error, returns false and leaves the envelope unchanged.
	 */
	@Override
	public boolean addMDFe(IXmlMDFe xmlMDFe) {
		try {
			TMDFe mdfe = MDFeDocument.Factory.parse(xmlMDFe.getXmlText(),
					new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();

			this.enviMDFe.setMDFe(mdfe);
			return true;
		} catch (XmlException e) {
			LOG.error("Erro ao converter MDF-e", e);
			return false;
		}
	}

}
