/*
 * Wraps the XmlBeans object for a CT-e 1.04 submission response behind IXmlRetEnviCTe, and reads
 * and converts its fields on each call. Every constructor ends with the same TRetEnviCTe. It is
 * given directly, taken from a parsed document, or parsed from XML text; a DOM Document is first
 * serialized to a string. Parse failures surface as XmlWrapperException. The receipt fields are
 * null when the response has no infRec block, and serialization wraps the held element in a fresh
 * document each time.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte1_04.RetEnviCteDocument;
import br.inf.portalfiscal.cte1_04.TRetEnviCTe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetEnviCTeV104 implements IXmlRetEnviCTe {

	/**
	 * Every method shares this bean, and the setters change it in place, so later getXmlText
	 * output shows their edits.
	 */
	private final TRetEnviCTe tRetEnviCTe;

	/***** CONSTRUTORES *****/

	protected XmlRetEnviCTeV104(TRetEnviCTe tRetEnviCTe) {
		this.tRetEnviCTe = tRetEnviCTe;
	}
	
	public XmlRetEnviCTeV104(RetEnviCteDocument retEnviCTeDocument) {
		this.tRetEnviCTe = retEnviCTeDocument.getRetEnviCte();
	}
	
	/**
	 * The DOM is turned into text and parsed again, so the wrapped bean is built from that text
	 * rather than from the given Document's nodes.
	 */
	protected XmlRetEnviCTeV104(Document document) {
		try {
			// Setting the document type makes XmlBeans parse the text as a retEnviCte root, and
			// getRetEnviCte then unwraps the inner element.
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlRetEnviCTeV104(String xml) {
		try {
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/***** MÃ‰TODOS *****/

	@Override
	public Integer getCstat() {
		// cStat is held as text, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(tRetEnviCTe.getCStat());
	}

	@Override
	public void setCstat(String cstat) {
		tRetEnviCTe.setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return tRetEnviCTe.getXMotivo();
	}

	@Override
	public void setXMotivo(String xMotivo) {
		tRetEnviCTe.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetEnviCTe.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		// The tpAmb enum value is converted through its string form, because TIPO_AMBIENTE
		// resolves from text.
		return TIPO_AMBIENTE.fromValue(tRetEnviCTe.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetEnviCTe.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		// infRec is optional in the response; without it there is no receipt time, so the method
		// returns null instead of failing.
		if(tRetEnviCTe.getInfRec() == null) {
			return null;
		}
		return Data.asDate(tRetEnviCTe.getInfRec().getDhRecbto());
	}

	@Override
	public String getNumeroRecibo() {
		if(tRetEnviCTe.getInfRec() != null) {
			return tRetEnviCTe.getInfRec().getNRec();
		} else {
			return null;
		}
	}

	@Override
	public Integer getTempoMedioResposta() {
		if(tRetEnviCTe.getInfRec() != null) {
			// tMed is a number object narrowed with intValue, and the method returns null when
			// there is no receipt block.
			return tRetEnviCTe.getInfRec().getTMed().intValue();
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	@Override
	public String getVersao() {
		return tRetEnviCTe.getVersao();
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// The wrapper holds only the inner TRetEnviCTe, so a document root is created on every
		// call to give the serializer a complete retEnviCte element.
		RetEnviCteDocument doc = RetEnviCteDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetEnviCteDocument.type));
		doc.setRetEnviCte(tRetEnviCTe);
		
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version is resolved from the versao attribute in the XML, paired with the CTE model.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.CTE);
	}

}
