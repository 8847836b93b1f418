/*
 * Wraps a CT-e 1.04 batch, a TEnviCTe bean holding an idLote, a version and an array of TCTe
 * elements, behind IXmlEnviCTe. A batch is made by adopting an existing bean, by parsing XML text
 * or a DOM document, or by building a new bean and re-parsing each supplied CTe's XML text into a
 * TCTe. getDFes turns each contained TCTe into an XmlCTeV104 wrapper and caches the list. getDFe,
 * getDocumentoInteressadoType and getTipoAmbienteType all read from the first entry of that list.
 * Serialization places the bean in a fresh EnviCTeDocument on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte1_04.CTeDocument;
import br.inf.portalfiscal.cte1_04.EnviCTeDocument;
import br.inf.portalfiscal.cte1_04.TCTe;
import br.inf.portalfiscal.cte1_04.TEnviCTe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviCTeV104 implements IXmlEnviCTe {

	private TEnviCTe tEnviCte;
	/**
	 * While true, the next getDFes call rebuilds listaCTe. It starts true and getDFes sets it
	 * false after the first build, so later calls return the same cached list.
	 */
	private boolean refazer = true;
	/**
	 * Null until getDFes first runs.
	 */
	private ArrayList<IXmlCTe> listaCTe;

	protected XmlEnviCTeV104(TEnviCTe tEnviCte) {
		this.tEnviCte = tEnviCte;
	}

	protected XmlEnviCTeV104(EnviCTeDocument enviCTeDocument) {
		tEnviCte = enviCTeDocument.getEnviCTe();

	}

	public XmlEnviCTeV104(String xml) {
		try {
			// Only this String constructor sanitizes its input before parsing; the Document
			// constructor parses directly.
			xml = XmlOptionsUtil.sanitizarXml(xml);

			// Parse failures are rethrown as the unchecked XmlWrapperException, so callers never
			// see XmlException.
			tEnviCte = EnviCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEnviCTe(); //$NON-NLS-1$
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public XmlEnviCTeV104(Document xml) {
		try {
			tEnviCte = EnviCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEnviCTe(); //$NON-NLS-1$
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Builds a one-CTe batch. The version is copied from the given wrapper, and the CTe's XML text
	 * is parsed into a new TCTe that becomes the only array element.
	 */
	protected XmlEnviCTeV104(String idLote, IXmlCTe xmlCTe) {

		EnviCTeDocument newInstance = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")); //$NON-NLS-1$
		this.tEnviCte = newInstance.addNewEnviCTe();
		tEnviCte.setIdLote(idLote);
		tEnviCte.setVersao(xmlCTe.getVersao());

		try {
			TCTe cte = CTeDocument.Factory.parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe(); //$NON-NLS-1$

			TCTe[] cteArray = new TCTe[] { cte };
			tEnviCte.setCTeArray(cteArray);

		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates a batch with idLote and version but no CTe elements; getDFe on it returns null.
	 */
	protected XmlEnviCTeV104(String idLote, VERSAO_ME versao) {

		this.tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe(); //$NON-NLS-1$
		tEnviCte.setIdLote(idLote);
		tEnviCte.setVersao(versao.getVersao());
	}

	protected XmlEnviCTeV104(String idLote, VERSAO_ME versao, String xmlCTe) {

		this.tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe(); //$NON-NLS-1$
		tEnviCte.setIdLote(idLote);
		tEnviCte.setVersao(versao.getVersao());

		try {
			TCTe cte = CTeDocument.Factory.parse(xmlCTe, XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe(); //$NON-NLS-1$
			TCTe[] cteArray = new TCTe[] { cte };
			tEnviCte.setCTeArray(cteArray);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o XML-CTe", e); //$NON-NLS-1$
		}
	}

	protected XmlEnviCTeV104(String idLote, VERSAO_ME versao, IXmlCTe... ctes) {

		this.tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe(); //$NON-NLS-1$
		tEnviCte.setIdLote(idLote);
		tEnviCte.setVersao(versao.getVersao());

		// The array is set first with ctes.length slots so that setCTeArray(index, cte) has a
		// position for each varargs entry. An empty ctes gives an empty batch.
		TCTe[] cteArray = new TCTe[ctes.length];
		tEnviCte.setCTeArray(cteArray);

		int index = 0;

		for (IXmlCTe xmlCTe : ctes) {
			try {
				TCTe cte = CTeDocument.Factory.parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe(); //$NON-NLS-1$

				tEnviCte.setCTeArray(index, cte);
				index++;
			} catch (XmlException e) {
				// The first CTe whose text fails to parse aborts the loop and the constructor.
				throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e); //$NON-NLS-1$
			}
		}

	}

	public String getIdLote() {
		return tEnviCte.getIdLote();
	}

	public void setIdLote(String idLote) {
		tEnviCte.setIdLote(idLote);
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	public void setVersao(VERSAO_ME versao) {
		tEnviCte.setVersao(versao.getVersao());

	}

	public String getXmlText() {
		return getXmlText(false);
	}

	/**
	 * tEnviCte is attached as the root of a new document on every call, and xmlDecl is passed
	 * through to XmlBeanUtil.xmlText; toString and getXmlText() use false.
	 */
	public String getXmlText(boolean xmlDecl) {
		EnviCTeDocument doc = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")); //$NON-NLS-1$
		doc.setEnviCTe(tEnviCte);
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_CTE;
	}

	/**
	 * The value comes from the first CTe only. On an empty batch getDFe returns null, so this call
	 * throws NullPointerException.
	 */
	public UCpfCnpj getDocumentoInteressadoType() {
		IXmlCTe cte = getDFe();
		return cte.getDocumentoInteressadoType();
	}

	public String getVersao() {
		return tEnviCte.getVersao();
	}

	@Override
	public IXmlCTe getDFe() {
		// getDFes is called twice, but the second call returns the cached list.
		if (CollectionUtils.isNotEmpty(this.getDFes()))
			return this.getDFes().get(0);
		return null;
	}

	/**
	 * Returns null when no version is set; otherwise the version is resolved against the CTE
	 * model.
	 */
	public VERSAO_ME getVersaoType() {
		if (this.getVersao() != null)
			return VERSAO_ME.from(this.getVersao(), MODELO_ME.CTE);
		return null;
	}

	public List<IXmlCTe> getDFes() {
		if (refazer) {
			listaCTe = new ArrayList<>();
			for (TCTe cte : tEnviCte.getCTeArray()) {

				// Each fragment is saved with a default namespace, pretty printing, no XML
				// declaration and aggressive namespace placement.
				XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
				XmlCursor cursor = cte.newCursor();
				// push and pop bracket the probe so that the text is read from the cursor's
				// original position. wanRawText is true only when the cursor sits at a document
				// start with no child element; then the plain text value is used instead of
				// serialized XML.
				cursor.push();
				boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
				cursor.pop();
				String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
				// Replaces the first CTe start tag, whatever attributes it carries, with a bare
				// CTe tag that declares only the CT-e default namespace. For example, <CTe
				// versao="1.04"> loses versao and gains the xmlns attribute, so XmlCTeV104
				// receives a fragment in the expected namespace.
				trecho = trecho.replaceFirst("<CTe[^>]*>", "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">"); //$NON-NLS-1$ //$NON-NLS-2$
				listaCTe.add(new XmlCTeV104(trecho));
			}
			refazer = false;
		}
		return listaCTe;
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		// Uses the same first-CTe source as getDocumentoInteressadoType and has the same
		// empty-batch behaviour.
		return this.getDFe().getTipoAmbienteType();
	}

}
