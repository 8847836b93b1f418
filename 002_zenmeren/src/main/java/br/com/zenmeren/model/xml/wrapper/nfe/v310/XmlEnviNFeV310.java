/*
 * Wraps an XMLBeans TEnviNFe batch-submission element that holds one or more NFe documents. It is
 * built from a bean, a DOM document or XML text, or from scratch with a lot id, a version and NFe
 * content. Each NFe is kept only as a TNFe inside the shared bean. getDFes turns those TNFe back
 * into text, wraps each as an XmlNFeV310 and caches the list until addNFe marks it stale. getDFe
 * and the interested-party and environment getters read from the first cached NFe, and
 * serialisation wraps the bean in a fresh EnviNFeDocument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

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
import br.inf.portalfiscal.nfe3_10.EnviNFeDocument;
import br.inf.portalfiscal.nfe3_10.NFeDocument;
import br.inf.portalfiscal.nfe3_10.TEnviNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviNFeV310 implements IXmlEnviNFe {
	private static final Logger LOG = Logger.getLogger(XmlEnviNFeV310.class);

	private final TEnviNFe tEnviNFe;
	/**
	 * Cache filled by getDFes; it matches the bean only while refazer is false.
	 */
	private List<IXmlNFe> listaNFe;
	/**
	 * Starts true so the first getDFes call builds the list.
	 */
	private boolean refazer = true;

	protected XmlEnviNFeV310(TEnviNFe tEnviNFe) {
		this.tEnviNFe = tEnviNFe;
	}

	protected XmlEnviNFeV310(EnviNFeDocument eDoc) {
		this.tEnviNFe = eDoc.getEnviNFe();
	}

	/**
	 * The DOM is first turned into a string and then parsed with the portal fiscal namespace
	 * options; either failure is logged at debug level and rethrown as XmlWrapperException.
	 */
	protected XmlEnviNFeV310(Document doc) {
		try {
			String xmlText = DOMUtil.documentToString(doc);
			this.tEnviNFe = EnviNFeDocument.Factory
					.parse(xmlText, XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe")).getEnviNFe();
		} catch (TransformerException | XmlException ex) {
			LOG.debug(ex.getMessage(), ex);
			throw new XmlWrapperException(ex);
		}
	}

	protected XmlEnviNFeV310(String xml) {
		try {
			// The text is sanitised before parsing; a parse failure is wrapped without being
			// logged.
			xml = XmlOptionsUtil.sanitizarXml(xml);
			this.tEnviNFe = EnviNFeDocument.Factory
					.parse(xml, XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe")).getEnviNFe();
		} catch (XmlException ex) {
			throw new XmlWrapperException(ex);
		}
	}

	protected XmlEnviNFeV310(String idLote, IXmlNFe nfe) {
		EnviNFeDocument enviDoc = EnviNFeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		this.tEnviNFe = enviDoc.addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		// Only this constructor and the one taking indSinc set the synchronous flag; here it is
		// always the constant X_0.
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.X_0);
		// The batch version is copied from the given NFe instead of being taken from a VERSAO_ME.
		tEnviNFe.setVersao(nfe.getVersao());

		try {
			// The NFe is parsed again from its own text so the TNFe placed in the batch comes from
			// a document created here.
			NFeDocument nfeDoc = NFeDocument.Factory.parse(nfe.getXmlText(),
					XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
			TNFe[] arrayNFe = new TNFe[] { nfeDoc.getNFe() };
			tEnviNFe.setNFeArray(arrayNFe);
		} catch (XmlException ex) {
			throw new XmlWrapperException("Falha ao parsear o IXmlNFe", ex);
		}
	}

	protected XmlEnviNFeV310(String idLote, Integer indSinc, VERSAO_ME versao) {
		EnviNFeDocument enviDoc = EnviNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		this.tEnviNFe = enviDoc.addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());
		// indSinc is looked up by its decimal text; for example 1 becomes "1" and selects the enum
		// member with that text.
		tEnviNFe.setIndSinc(TEnviNFe.IndSinc.Enum.forString(indSinc.toString()));
	}

	protected XmlEnviNFeV310(String idLote, VERSAO_ME versao, String xmlNFe) {
		EnviNFeDocument enviDoc = EnviNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		this.tEnviNFe = enviDoc.addNewEnviNFe();
		tEnviNFe.setIdLote(idLote);
		tEnviNFe.setVersao(versao.getVersao());
		try {
			xmlNFe = XmlOptionsUtil.sanitizarXml(xmlNFe);
			NFeDocument nfeDoc = NFeDocument.Factory.parse(xmlNFe, XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
			TNFe[] arrayNFe = new TNFe[] { nfeDoc.getNFe() };
			tEnviNFe.setNFeArray(arrayNFe);
		} catch (XmlException ex) {
			throw new XmlWrapperException("Falha ao parsear o XML-NFe", ex);
		}
	}

	protected XmlEnviNFeV310(String idLote, VERSAO_ME versao, IXmlNFe... nfes) {
		EnviNFeDocument enviDoc = EnviNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		this.tEnviNFe = enviDoc.addNewEnviNFe();
		this.tEnviNFe.setIdLote(idLote);
		this.tEnviNFe.setVersao(versao.getVersao());

		// One slot is reserved per NFe so the loop can write each parsed TNFe by index; zero
		// arguments leave an empty batch.
		TNFe[] arrayTNFe = new TNFe[nfes.length];
		this.tEnviNFe.setNFeArray(arrayTNFe);

		int index = 0;
		for (IXmlNFe xmlNFe : nfes) {
			try {
				NFeDocument nfeDoc = NFeDocument.Factory.parse(xmlNFe.getXmlText(), XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
				TNFe tNFe = nfeDoc.getNFe();
				// index++ keeps the batch in the same order as the arguments.
				this.tEnviNFe.setNFeArray(index++, tNFe);
			} catch (XmlException ex) {
				throw new XmlWrapperException("Falha ao parsear o IXmlNFe", ex);
			}
		}
	}

	public String getIdLote() {
		return this.tEnviNFe.getIdLote();
	}

	public void setIdLote(String idLote) {
		this.tEnviNFe.setIdLote(idLote);
	}

	public String getVersao() {
		return this.tEnviNFe.getVersao();
	}

	public Integer getIndSinc() {
		return Integer.valueOf(this.tEnviNFe.getIndSinc().toString());
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

	public void setIndSinc(Integer indSinc) {
		this.tEnviNFe.setIndSinc(TEnviNFe.IndSinc.Enum.forString(indSinc.toString()));
	}

	@Override
	public IXmlNFe getDFe() {
		// Returns null when the batch holds no NFe; otherwise it returns the first element of the
		// cached list.
		if (CollectionUtils.isNotEmpty(this.getDFes())) {
			return this.getDFes().get(0);
		}
		return null;
	}

	public void setDFe(IXmlDFe dfe) {
		// Any dfe that is not an IXmlNFe makes the cast throw ClassCastException.
		this.setNFe((IXmlNFe) dfe);
	}

	/**
	 * Replaces the whole batch with this single NFe; a parse failure is only logged, and the batch
	 * stays as it was.
	 */
	public void setNFe(IXmlNFe nfe) {
		try {
			NFeDocument nfeDoc = NFeDocument.Factory.parse(nfe.getXmlText(),
					XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
			TNFe tnfe = nfeDoc.getNFe();
			TNFe[] array = new TNFe[] { tnfe };
			this.tEnviNFe.setNFeArray(array);
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
		}
	}

	public void setVersao(VERSAO_ME versao) {
		this.tEnviNFe.setVersao(versao.getVersao());
	}

	/**
	 * The new NFe is placed before the existing ones, so adding C to [A, B] gives [C, A, B]. The
	 * method returns false, after a debug log, when the NFe text does not parse.
	 */
	public boolean addNFe(IXmlNFe nfe) {
		try {
			NFeDocument nfeDoc = NFeDocument.Factory.parse(nfe.getXmlText(),
					XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
			TNFe tnfe = nfeDoc.getNFe();
			List<TNFe> list = new ArrayList<>();
			list.add(tnfe);
			for (TNFe tNFe : this.tEnviNFe.getNFeArray()) {
				list.add(tNFe);
			}
			TNFe[] array = new TNFe[list.size()];
			this.tEnviNFe.setNFeArray(list.toArray(array));

			// Marks the cache stale so the next getDFes call includes the new NFe.
			this.refazer = true;
			return true;
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
		}
		return false;
	}

	public List<IXmlNFe> getDFes() {
		if (this.refazer) {
			this.listaNFe = new ArrayList<>();
			for (TNFe tNFe : this.tEnviNFe.getNFeArray()) {
				XmlOptions options = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl()
						.setSaveAggressiveNamespaces();

				// push/pop keep the cursor on the TNFe, because toFirstChild moves it. Raw text is
				// taken only for a start-of-document token with no child element; otherwise the
				// element is saved as XML.
				XmlCursor xmlCursor = tNFe.newCursor();
				xmlCursor.push();
				boolean wantRaw = xmlCursor.isStartdoc() && !xmlCursor.toFirstChild();
				xmlCursor.pop();
				String trecho = wantRaw ? xmlCursor.getTextValue() : xmlCursor.xmlText(options);
				// Only the first opening NFe tag is rewritten, and any other attributes on it are
				// dropped. The tag is left with just the default portal fiscal namespace, so the
				// fragment parses on its own in XmlNFeV310.
				trecho = trecho.replaceFirst("<NFe[^>]*>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
				IXmlNFe xmlNFe = new XmlNFeV310(trecho);
				this.listaNFe.add(xmlNFe);
			}

			this.refazer = false;
		}

		return this.listaNFe;
	}

	/**
	 * Efetua a serialização do xml
	 */
	@Override
	public String toString() {
		return this.getXmlText();
	}

	/**
	 * Efetua a serialização do xml
	 */
	public String getXmlText() {
		return this.getXmlText(false);
	}

	/**
	 * Efetua a serialização do xml
	 */
	public String getXmlText(boolean comDeclaracaoXml) {
		// A new document is built on every call, around the same tEnviNFe bean.
		EnviNFeDocument eDoc = EnviNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		eDoc.setEnviNFe(this.tEnviNFe);
		return XmlBeanUtil.xmlText(eDoc, comDeclaracaoXml);
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_NFE;
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		// With an empty batch getDFe returns null, so this call and getTipoAmbienteType throw
		// NullPointerException.
		return this.getDFe().getDocumentoInteressadoType();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getDFe().getTipoAmbienteType();
	}
}
