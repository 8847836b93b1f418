/*
 * Wraps an XMLBeans TEnviNFe, a batch-send element holding a lot id, a version and an array of NFe
 * elements, behind IXmlEnviNFe. Constructors take an existing bean or document, a DOM Document
 * (serialized to text and reparsed), raw XML, or build a new lot from a lot id plus one or more
 * NFe texts, each parsed into a 2.00 TNFe. getDFes turns each TNFe back into an XmlNFeV200 and
 * caches the list. The refazer flag, set at construction and by addNFe, forces that cache to be
 * rebuilt. Serialization wraps the held bean in a new EnviNFeDocument on every call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEnviNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.EnviNFeDocument;
import br.inf.portalfiscal.nfe2_00.NFeDocument;
import br.inf.portalfiscal.nfe2_00.TEnviNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviNFeV200 implements IXmlEnviNFe {

	private static final Logger LOG = Logger.getLogger(XmlEnviNFeV200.class);

	private final TEnviNFe tEnviNFe;
	private List<IXmlNFe> listaNFe;
	/**
	 * Starts true so the first getDFes call builds the list; addNFe sets it again after changing
	 * the NFe array.
	 */
	private boolean refazer = true;

	protected XmlEnviNFeV200(TEnviNFe tEnviNFe) {
		this.tEnviNFe = tEnviNFe;
	}

	protected XmlEnviNFeV200(EnviNFeDocument enviNFeDocument) {
		this.tEnviNFe = enviNFeDocument.getEnviNFe();
	}

	protected XmlEnviNFeV200(Document document) {
		try {
			tEnviNFe = EnviNFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(EnviNFeDocument.type))
					.getEnviNFe();
		} catch (TransformerException | XmlException e) {
			// Transformer and parse failures are logged at debug and rethrown wrapped, so a bad
			// DOM never yields a half-built wrapper.
			LOG.debug(e.getMessage(), e);
			throw new XmlWrapperException(e);
		}
	}

	protected XmlEnviNFeV200(String xml) {
		try {
			tEnviNFe = EnviNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnviNFeDocument.type)).getEnviNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlEnviNFeV200(String idLote, IXmlNFe xmlNFe) {
		EnviNFeDocument newInstance = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type));
		tEnviNFe = newInstance.addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		// The lot version is copied from the NFe itself here, while the other building
		// constructors take it from a VERSAO_ME.
		tEnviNFe.setVersao(xmlNFe.getVersao());
		try {
			TNFe nFe = br.inf.portalfiscal.nfe2_00.NFeDocument.Factory.parse(xmlNFe.getXmlText(), new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
			br.inf.portalfiscal.nfe2_00.TNFe[] nFeArray = { nFe };
			tEnviNFe.setNFeArray(nFeArray);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
		}
	}

	protected XmlEnviNFeV200(String idLote, VERSAO_ME versao) {
		tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());
	}

	protected XmlEnviNFeV200(String idLote, VERSAO_ME versao, String xmlNFe) {
		tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());
		try {
			br.inf.portalfiscal.nfe2_00.TNFe nFe = br.inf.portalfiscal.nfe2_00.NFeDocument.Factory.parse(xmlNFe, new XmlOptions().setDocumentType(NFeDocument.type))
					.getNFe();
			br.inf.portalfiscal.nfe2_00.TNFe[] nFeArray = { nFe };
			tEnviNFe.setNFeArray(nFeArray);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o XML-NFe", e);
		}
	}

	protected XmlEnviNFeV200(String idLote, VERSAO_ME versao, IXmlNFe... xmlNFe) {
		tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());

		// The array is set to xmlNFe.length slots first so each parsed NFe can be placed by index,
		// keeping input order; an empty argument list gives a lot with no NFe, and one unparsable
		// item aborts the whole construction.
		TNFe[] nFeArray = new TNFe[xmlNFe.length];
		tEnviNFe.setNFeArray(nFeArray);
		int i = 0;
		for (IXmlNFe xml : xmlNFe) {
			try {
				TNFe nFe = NFeDocument.Factory.parse(xml.getXmlText(), new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
				tEnviNFe.setNFeArray(i++, nFe);
			} catch (XmlException e) {
				throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
			}
		}
	}

	public String getIdLote() {
		return tEnviNFe.getIdLote();
	}

	public void setIdLote(String idLote) {
		tEnviNFe.setIdLote(idLote);
	}

	public String getVersao() {
		return tEnviNFe.getVersao();
	}

	/**
	 * Always null, and setIndSinc ignores its value, so the sync indicator never reaches the XML.
	 */
	public Integer getIndSinc() {
		// NFe não possui
		return null;
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
	}

	public void setIndSinc(Integer indSinc) {
		// NFe não possui
	}

	@Override
	public IXmlNFe getDFe() {
		// Returns the first NFe, or null for an empty lot; the second getDFes call is served from
		// the cache.
		if (CollectionUtils.isNotEmpty(getDFes())) {
			return getDFes().get(0);
		}
		return null;
	}

	/**
	 * @see {@link #addNFe(IXmlNFe)}.
	 */
	public void setNFe(IXmlNFe nfe) {
		// Adds rather than replaces, so earlier NFe stay in the lot.
		addNFe(nfe);
	}

	public void setVersao(VERSAO_ME versao) {
		tEnviNFe.setVersao(versao.getVersao());
	}

	public boolean addNFe(final IXmlNFe xmlNFe) {
		try {
			TNFe nfe = br.inf.portalfiscal.nfe2_00.NFeDocument.Factory.parse(xmlNFe.getXmlText(), new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
			// The new NFe goes to index 0, ahead of the existing ones: [A, B] plus C gives [C, A,
			// B], so getDFe then returns C. On a parse failure the method returns false and leaves
			// the array and cache unchanged.
			List<TNFe> list = new ArrayList<TNFe>();
			list.add(nfe);
			for (br.inf.portalfiscal.nfe2_00.TNFe tnfe : tEnviNFe.getNFeArray()) {
				list.add(tnfe);
			}
			br.inf.portalfiscal.nfe2_00.TNFe[] array = new br.inf.portalfiscal.nfe2_00.TNFe[list.size()];
			tEnviNFe.setNFeArray(list.toArray(array));
			refazer = true;
			return true;
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Retorna uma lista de IXmlNFe.
	 * 
	 * @return uma lista de IXmlNFe.
	 */
	public List<IXmlNFe> getDFes() {
		if (refazer) {
			listaNFe = new ArrayList<IXmlNFe>();
			for (TNFe tnfe : tEnviNFe.getNFeArray()) {
				XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
				XmlCursor cursor = tnfe.newCursor();
				cursor.push();
				// True only when the cursor sits on a start-document with no child element; push
				// and pop restore the position that toFirstChild moved.
				boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
				cursor.pop();
				
				String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
				// The first NFe start tag is swapped for one declaring only the portal fiscal
				// namespace, so any other attributes or prefixes on that tag are dropped before
				// XmlNFeV200 parses it.
				trecho = trecho.replaceFirst("<NFe[^>]*>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
				XmlNFeV200 xml = new XmlNFeV200(trecho);
				listaNFe.add(xml);
			}
			// The cached list is returned as is, so a caller that changes it changes what later
			// calls see until the next addNFe.
			refazer = false;
		}
		return listaNFe;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		EnviNFeDocument enviNFeDocument = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type));
		enviNFeDocument.setEnviNFe(tEnviNFe);
		// XmlBeanUtil decides the output format; xmlDecl only controls whether the XML declaration
		// is written.
		return XmlBeanUtil.xmlText(enviNFeDocument, xmlDecl);
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_NFE;
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		// This and getTipoAmbienteType read the first NFe, so they need a lot with at least one
		// NFe, since getDFe returns null otherwise.
		return getDFe().getDocumentoInteressadoType();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getDFe().getTipoAmbienteType();
	}

}
