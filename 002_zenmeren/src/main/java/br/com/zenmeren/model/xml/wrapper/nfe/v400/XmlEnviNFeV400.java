/*
 * Wraps an XMLBeans TEnviNFe, the layout 4.00 NFe submission batch, and exposes its NFe entries as
 * IXmlNFe objects. Constructors either adopt an existing TEnviNFe or document, parse text or a DOM
 * into one, or create a new batch with idLote, version and indSinc. Each NFe added this way is
 * obtained by parsing that IXmlNFe's own XML text. getDFes turns the TNFe entries into cached
 * XmlNFeV400 wrappers, rebuilt whenever the refazer flag is set, and getDFe plus the environment
 * and interested-document getters read through that cache to the first NFe.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEnviNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.EnviNFeDocument;
import br.inf.portalfiscal.nfe4_00.NFeDocument;
import br.inf.portalfiscal.nfe4_00.TEnviNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Apoio para a classe de XmlWrapper do bin. Esta versão é específica
 * para facilitar a construção da NFe no layout 4.00.
 *
 * @see XmlNFeV400
 */
class XmlEnviNFeV400 implements IXmlEnviNFe {
	private static final Logger LOG = Logger.getLogger(XmlEnviNFeV400.class);
	private final TEnviNFe tEnviNFe;
	private List<IXmlNFe> listaNFe;
	/**
	 * Starts true so the first getDFes call builds listaNFe. addNFe sets it again, and getDFes
	 * clears it after each rebuild.
	 */
	private boolean refazer = true;
	
	protected XmlEnviNFeV400(TEnviNFe tEnviNFe) {
		this.tEnviNFe = tEnviNFe;
	}
	
	protected XmlEnviNFeV400(EnviNFeDocument enviNFeDocument) {
		this.tEnviNFe = enviNFeDocument.getEnviNFe();
	}
	
	/**
	 * The DOM is serialized to text and reparsed with the portalfiscal NFe namespace options.
	 * Transform and parse errors are both logged at debug and rethrown as XmlWrapperException.
	 */
	protected XmlEnviNFeV400(final Document document) {
		try {
			String xml = DOMUtil.documentToString(document);
			XmlOptions options = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			EnviNFeDocument documento = EnviNFeDocument.Factory.parse(xml, options);
			this.tEnviNFe = documento.getEnviNFe();
		} catch (TransformerException | XmlException e) {
			LOG.debug(e.getMessage(), e);
			
			throw new XmlWrapperException(e);
		}
	}
	
	XmlEnviNFeV400(final String xml) {
		try {
			// The text goes through sanitizarXml before XMLBeans parses it.
			final String xmlSanitizado = XmlOptionsUtil.sanitizarXml(xml);
			
			XmlOptions options = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			EnviNFeDocument documento = EnviNFeDocument.Factory.parse(xmlSanitizado, options);
			
			this.tEnviNFe = documento.getEnviNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	/**
	 * Creates a new batch with indSinc 0 holding exactly one NFe, taking the batch version from
	 * that NFe's version. The NFe enters the batch by parsing its XML text into a new NFeDocument.
	 */
	XmlEnviNFeV400(String idLote, IXmlNFe nfe) {
		XmlOptions options = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
		EnviNFeDocument documento = EnviNFeDocument.Factory.newInstance(options);
		tEnviNFe = documento.addNewEnviNFe();
		
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.X_0);
		tEnviNFe.setVersao(nfe.getVersao());
		
		try {
			options = XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			NFeDocument doc = NFeDocument.Factory.parse(nfe.getXmlText(), options);
			TNFe[] tnfe = new TNFe[] { doc.getNFe() };
			tEnviNFe.setNFeArray(tnfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
		}
	}
	
	protected XmlEnviNFeV400(String idLote, Integer indSinc, VERSAO_ME versao) {
		final XmlOptions options = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
		final EnviNFeDocument documento = EnviNFeDocument.Factory.newInstance(options);
		tEnviNFe = documento.addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());
		// indSinc is looked up through its string form, so 1 is sought as "1" in the IndSinc
		// enumeration.
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.Enum.forString(indSinc.toString()));
	}

	/**
	 * Unlike the other building constructors, this one leaves indSinc unset and sanitizes the NFe
	 * text before parsing it.
	 */
	protected XmlEnviNFeV400(String idLote, VERSAO_ME versao, String nfe) {
		final XmlOptions optionsEnvi = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
		final EnviNFeDocument documento = EnviNFeDocument.Factory.newInstance(optionsEnvi);
		tEnviNFe = documento.addNewEnviNFe();

		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());

		try {
			String nfeSanitadaXml = XmlOptionsUtil.sanitizarXml(nfe);
			final XmlOptions options = XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			final NFeDocument doc = NFeDocument.Factory.parse(nfeSanitadaXml, options);
			final TNFe[] tnfe = new TNFe[] { doc.getNFe() };

			tEnviNFe.setNFeArray(tnfe);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o XML-NFe", e);
		}
	}
	
	/**
	 * The NFe array is first sized to nfes.length, then each slot is filled by index, so batch
	 * order follows argument order. A null nfes leaves the batch without NFe, and the first parse
	 * failure aborts with XmlWrapperException.
	 */
	protected XmlEnviNFeV400(String idLote, VERSAO_ME versao, IXmlNFe... nfes) {
		final XmlOptions optionsEnvi = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
		final EnviNFeDocument documento = EnviNFeDocument.Factory.newInstance(optionsEnvi);
		tEnviNFe = documento.addNewEnviNFe();
		
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.X_0);
		tEnviNFe.setVersao(versao.getVersao());
		
		if (nfes != null) {
			TNFe[] nfesTNFe = new TNFe[nfes.length];
			tEnviNFe.setNFeArray(nfesTNFe);
			int indice = 0;
			for (IXmlNFe nfe : nfes) {
				try {
					final XmlOptions options = XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
					final NFeDocument doc = NFeDocument.Factory.parse(nfe.getXmlText(), options);
					 
					tEnviNFe.setNFeArray(indice, doc.getNFe());
				} catch (XmlException e) {
					throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
				}
				indice++;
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
		return this.tEnviNFe.getVersao();
	}

	public Integer getIndSinc() {
		// Reads indSinc back through its string form, so the enumeration value "0" yields 0.
		return Integer.valueOf(tEnviNFe.getIndSinc().toString());
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

	public void setIndSinc(Integer indSinc) {
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.Enum.forString(indSinc.toString()));
	}
	
	@Override
	public IXmlNFe getDFe() {
		// Returns null when the batch holds no NFe. The second getDFes call reuses the cached list
		// because the first one cleared refazer.
		return CollectionUtils.isNotEmpty(getDFes()) ? getDFes().get(0) : null;
	}

	public void setDFe(IXmlDFe nfe) {
		setNFe((IXmlNFe) nfe);
	}

	/**
	 * Replaces the whole NFe array with this single parsed NFe. A parse error is only logged at
	 * debug and leaves the array as it was.
	 */
	public void setNFe(IXmlNFe nfe) {
		try {
			final XmlOptions options = XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			final NFeDocument doc = NFeDocument.Factory.parse(nfe.getXmlText(), options);
			final TNFe[] nfes = new TNFe[] { doc.getNFe() };
			
			tEnviNFe.setNFeArray(nfes);
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
		}
	}
	
	public void setVersao(VERSAO_ME versao) {
		tEnviNFe.setVersao(versao.getVersao());
	}
	
	public boolean addDFe(IXmlDFe nfe) {
		return addNFe((IXmlNFe) nfe);
	}

	/**
	 * The new NFe goes first, followed by the existing ones, so getDFe right after a successful
	 * add returns the added NFe. On a parse error it returns false and the array is unchanged.
	 */
	public boolean addNFe(IXmlNFe nfe) {
		try {
			final XmlOptions options = XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
			final NFeDocument doc = NFeDocument.Factory.parse(nfe.getXmlText(), options);

			List<TNFe> nfes = new ArrayList<>();
			nfes.add(doc.getNFe());
			
			for (TNFe tNFe1 : tEnviNFe.getNFeArray()) {
				nfes.add(tNFe1);
			}
			TNFe[] nfesArray = new TNFe[nfes.size()];
			tEnviNFe.setNFeArray(nfes.toArray(nfesArray));
			
			refazer  = true;
			
			return true;
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
			
			return false;
		}
	}
	
	public List<IXmlNFe> getDFes() {
		if (refazer) {
			listaNFe = new ArrayList<>();
			final TNFe[] nfes = tEnviNFe.getNFeArray();

			for (TNFe nfe : nfes) {
				final XmlOptions xmlOptions = new XmlOptions()
						.setUseDefaultNamespace()
						.setSaveNoXmlDecl()
						.setSaveAggressiveNamespaces();

				// Indica se a NFe é um fragmento de texto
				final XmlCursor cursor = nfe.newCursor();
				// push and pop save and restore the cursor position, so the probe with
				// toFirstChild does not move the point from which the text is extracted below.
				cursor.push();
				// True only when the cursor sits at a document start that has no child element, in
				// which case the plain text value is taken instead of serialized XML.
				final boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
				cursor.pop();

				// Volta o XML
				String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
				trecho = trecho.replaceFirst("<NFe[^>]*>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
				
				listaNFe.add(new XmlNFeV400(trecho));
			}
			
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
		// Serialization goes through a fresh EnviNFeDocument holding this TEnviNFe, with xmlDecl
		// controlling whether the XML declaration is written.
		XmlOptions options = XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe");
		EnviNFeDocument documento = EnviNFeDocument.Factory.newInstance(options);
		documento.setEnviNFe(tEnviNFe);
		
		return XmlBeanUtil.xmlText(documento, xmlDecl);
	}

	/**
	 * Always reports ENVI_NFE, whatever the batch holds.
	 */
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_NFE;
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		// Both getters delegate to the first NFe through getDFe, which returns null for an empty
		// batch, so they need at least one NFe present.
		return getDFe().getDocumentoInteressadoType();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getDFe().getTipoAmbienteType();
	}
	
}
