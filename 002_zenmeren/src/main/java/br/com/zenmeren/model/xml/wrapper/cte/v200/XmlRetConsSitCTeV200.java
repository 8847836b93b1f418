/*
 * Wraps the answer to a CT-e 2.00 situation query as an IXmlRetConsSitCTe. It can be built from a
 * TRetConsSitCTe bean, a RetConsSitCTeDocument, a DOM Document or XML text. Every accessor reads
 * that one bean, and setCstat and setXMotivo change it, so later getXmlText and toString output
 * show the new values. The protocol and the event records are returned as separate wrappers, each
 * created from its element's serialized text. After the first call that wraps at least one event,
 * the events are cached in procsEventos.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte2_00.RetConsSitCTeDocument;
import br.inf.portalfiscal.cte2_00.TProcEvento;
import br.inf.portalfiscal.cte2_00.TRetConsSitCTe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsSitCTeV200 implements IXmlRetConsSitCTe {

	private static final Logger LOG = Logger.getLogger(XmlRetConsSitCTeV200.class);

	private final TRetConsSitCTe tRetConsSitCTe;

	/**
	 * Cache for getProcsEventoDFe; it stays empty until a call manages to wrap at least one event.
	 */
	private List<IXmlProcEventoCTe> procsEventos = new ArrayList<>();

	/**
	 * @param tRetConsSitCTe
	 *            the tRetConsSitCTe
	 */
	protected XmlRetConsSitCTeV200(final TRetConsSitCTe tRetConsSitCTe) {
		this.tRetConsSitCTe = tRetConsSitCTe;
	}

	/**
	 * @param retConsSitCTeDocument
	 *            the {@link RetConsSitCTeDocument}
	 */
	protected XmlRetConsSitCTeV200(final RetConsSitCTeDocument retConsSitCTeDocument) {
		// Takes the document's root element and passes it to the bean constructor.
		this(retConsSitCTeDocument.getRetConsSitCTe());
	}

	/**
	 * @param document
	 *            the XML Document
	 */
	protected XmlRetConsSitCTeV200(final Document document) {
		try {
			// The DOM is first turned into a string by DOMUtil and then parsed; a transform
			// failure and an XML parse failure are both rethrown as XmlWrapperException.
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory
					.parse(DOMUtil.documentToString(document),
							new XmlOptions().setDocumentType(RetConsSitCTeDocument.type))
					.getRetConsSitCTe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * @param xml
	 *            the XML text
	 */
	protected XmlRetConsSitCTeV200(final String xml) {
		try {
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(RetConsSitCTeDocument.type))
					.getRetConsSitCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(this.tRetConsSitCTe.getCStat());
	}

	@Override
	public void setCstat(final String cstat) {
		this.tRetConsSitCTe.setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return this.tRetConsSitCTe.getXMotivo();
	}

	@Override
	public void setXMotivo(final String xMotivo) {
		this.tRetConsSitCTe.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.tRetConsSitCTe.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tRetConsSitCTe.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.tRetConsSitCTe.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getProtDFe() {
		// Returns null when the answer has no protCTe element; otherwise each call makes a new
		// wrapper from that element's serialized text.
		if (this.tRetConsSitCTe.getProtCTe() != null) {
			return new XmlProtCTeV200(
					XmlBeanUtil.xmlText(this.tRetConsSitCTe.getProtCTe()));
		}

		return null;
	}

	@Override
	public List<IXmlProcEventoCTe> getProcsEventoDFe() {

		// Wrapping runs only while the cache is empty, so with events present it runs once; if
		// every event fails, the next call tries again.
		if (this.procsEventos.size() == 0
				&& this.tRetConsSitCTe.getProcEventoCTeArray() != null
				&& this.tRetConsSitCTe.getProcEventoCTeArray().length > 0) {

			for (final TProcEvento tProcEvento : this.tRetConsSitCTe
					.getProcEventoCTeArray()) {
				try {
					this.procsEventos.add(new XmlProcEventoCTeV200(
							XmlBeanUtil.xmlText(tProcEvento)));
				} catch (final XmlWrapperException e) {
					LOG.debug(e.getMessage(), e);
				}
			}
		}

		return this.procsEventos;
	}

	@Override
	public String getVersao() {
		// The version attribute is turned into a string here, and getVersaoType matches that
		// string against the CTE model.
		return this.tRetConsSitCTe.getVersao().toString();
	}

	@Override
	public IXmlRetCancCTe getRetCancDFe() {
		return null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

	/**
	 * Gives the XML without a declaration, the same as getXmlText(false).
	 */
	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		final RetConsSitCTeDocument retConsSitCTeDocument = RetConsSitCTeDocument.Factory
				.newInstance(new XmlOptions()
						.setDocumentType(RetConsSitCTeDocument.type));
		retConsSitCTeDocument.setRetConsSitCTe(this.tRetConsSitCTe);

		return XmlBeanUtil.xmlText(retConsSitCTeDocument, xmlDecl);
	}
}
