/*
 * Wraps the answer to a CT-e 2.00 submission as an IXmlRetEnviCTe, parsed from text or a DOM
 * Document, or taken directly from a bean. Status, reason, environment and state come from the
 * root element. The receipt number, receipt time and average response time come from its infRec
 * child. Setters change the bean in place, and getXmlText serializes it inside a new
 * RetEnviCteDocument, so the output follows any earlier change.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte2_00.RetEnviCteDocument;
import br.inf.portalfiscal.cte2_00.TRetEnviCTe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetEnviCTeV200 implements IXmlRetEnviCTe {

	private final TRetEnviCTe tRetEnviCTe;

	/**
	 * @param tRetEnviCTe
	 *            the {@link TRetEnviCTe}
	 */
	protected XmlRetEnviCTeV200(final TRetEnviCTe tRetEnviCTe) {
		this.tRetEnviCTe = tRetEnviCTe;
	}

	public XmlRetEnviCTeV200(final RetEnviCteDocument retEnviCTeDocument) {
		// Takes the document's root retEnviCte element and passes it to the bean constructor.
		this(retEnviCTeDocument.getRetEnviCte());
	}

	/**
	 * @param document
	 *            the xml document
	 */
	protected XmlRetEnviCTeV200(final Document document) {
		try {
			// The DOM is turned into text with DOMUtil before parsing; TransformerException and
			// XmlException both become XmlWrapperException.
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(DOMUtil.documentToString(document),
					new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * @param xml
	 *            the xml text
	 */
	protected XmlRetEnviCTeV200(final String xml) {
		try {
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public Integer getCstat() {
		// Non-numeric cStat text makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(this.tRetEnviCTe.getCStat());
	}

	@Override
	public void setCstat(final String cstat) {
		this.tRetEnviCTe.setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return this.tRetEnviCTe.getXMotivo();
	}

	@Override
	public void setXMotivo(final String xMotivo) {
		this.tRetEnviCTe.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.tRetEnviCTe.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tRetEnviCTe.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.tRetEnviCTe.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		// infRec is read here with no null check, so this needs that element to be present;
		// dhRecbto is converted by Data.asDate.
		return Data.asDate(this.tRetEnviCTe.getInfRec().getDhRecbto());
	}

	@Override
	public String getNumeroRecibo() {
		// Returns null when the answer has no infRec element.
		if (this.tRetEnviCTe.getInfRec() != null) {
			return this.tRetEnviCTe.getInfRec().getNRec();
		}

		return null;
	}

	@Override
	public Integer getTempoMedioResposta() {
		// Also null without infRec; otherwise tMed is converted with intValue.
		if (this.tRetEnviCTe.getInfRec() != null) {
			return this.tRetEnviCTe.getInfRec().getTMed().intValue();
		}

		return null;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getVersao() {
		return this.tRetEnviCTe.getVersao();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// The element is wrapped in a fresh document so the output starts with the retEnviCte
		// root.
		final RetEnviCteDocument doc = RetEnviCteDocument.Factory.newInstance(new XmlOptions()
				.setDocumentType(RetEnviCteDocument.type));
		doc.setRetEnviCte(this.tRetEnviCTe);

		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
}
