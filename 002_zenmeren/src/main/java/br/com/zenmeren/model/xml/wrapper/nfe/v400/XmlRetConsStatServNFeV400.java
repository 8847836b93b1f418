/*
 * Wraps an XmlBeans TRetConsStatServ bean from the 4.00 schema and exposes its fields through
 * IXmlRetConsStatServNFe, converting the text fields to Integer, Date, UF and enum types. The
 * constructors take the bean directly, its document element, a DOM Document or an XML string, and
 * they wrap any parse failure in the unchecked XmlWrapperException. Getters and setters work on
 * the same wrapped bean, so values set through the setters appear in later getXmlText output,
 * which places the bean in a new document on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.RetConsStatServDocument;
import br.inf.portalfiscal.nfe4_00.TRetConsStatServ;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsStatServNFeV400 implements IXmlRetConsStatServNFe {

	/**
	 * Every getter, setter and getXmlText goes through this one bean. The constructors set it, and
	 * no shown method assigns it again.
	 */
	private TRetConsStatServ retConsStatServ;
	
	protected XmlRetConsStatServNFeV400(TRetConsStatServ tRetConsStatServ) {
		this.retConsStatServ = tRetConsStatServ;
	}
	
	protected XmlRetConsStatServNFeV400(RetConsStatServDocument retConsStatServDocument) {
		this.retConsStatServ = retConsStatServDocument.getRetConsStatServ();
	}
	
	/**
	 * The DOM tree is not converted directly. It is serialized to text and parsed again, so both
	 * transform and parse errors become XmlWrapperException.
	 */
	protected XmlRetConsStatServNFeV400(Document doc) {
		try {
			String xml = DOMUtil.documentToString(doc);
			// Setting the document type makes the parser treat the text as a
			// RetConsStatServDocument, so getRetConsStatServ returns the typed root element.
			this.retConsStatServ = RetConsStatServDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsStatServDocument.type))
					.getRetConsStatServ();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Uses the same typed parse as the DOM constructor, minus the serialization step, so only
	 * XmlException can be wrapped.
	 */
	XmlRetConsStatServNFeV400(String xml) {
		try {
			this.retConsStatServ = RetConsStatServDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsStatServDocument.type))
					.getRetConsStatServ();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		// Integer.valueOf throws NumberFormatException when cStat is missing or not numeric. For
		// example, "107" yields 107.
		return Integer.valueOf(this.retConsStatServ.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		// Writes into the wrapped bean, so the new value is part of any XML produced later.
		this.retConsStatServ.setCStat(cstat);
	}
	
	@Override
	public String getXMotivo() {
		return this.retConsStatServ.getXMotivo();
	}
	
	@Override
	public void setXMotivo(String xMotivo) {
		this.retConsStatServ.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.retConsStatServ.getVerAplic();
	}
	
	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		// The schema enum is turned into its text with toString, and TIPO_AMBIENTE.fromValue then
		// looks that text up.
		return TIPO_AMBIENTE.fromValue(this.retConsStatServ.getTpAmb().toString());
	}
	
	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.retConsStatServ.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		return Data.parseDataWithTimezone(this.retConsStatServ.getDhRecbto());
	}
	
	@Override
	public Integer getTempoMedioResposta() {
		// tMed is parsed the same way as cStat and fails the same way when it is empty.
		return Integer.valueOf(this.retConsStatServ.getTMed());
	}

	@Override
	public Date getDataPrevistaRetornoServico() {
		return Data.parseDataWithTimezone(this.retConsStatServ.getDhRetorno());
	}

	@Override
	public String getObservacao() {
		return this.retConsStatServ.getXObs();
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document is built on every call, so no serialized state is cached between calls.
		RetConsStatServDocument retConsStatServDocument = RetConsStatServDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(RetConsStatServDocument.type));
		retConsStatServDocument.setRetConsStatServ(this.retConsStatServ);
		return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
	}
	
	@Override
	public String getVersao() {
		return this.retConsStatServ.getVersao();
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		// The version text alone is ambiguous across models, so the NFE model is passed with it to
		// resolve VERSAO_ME.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}
}
