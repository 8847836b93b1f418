/*
 * Wraps a service-status response (the XMLBeans TRetConsStatServ of the nfe2_00 schema) behind
 * IXmlRetConsStatServNFe. Constructors take the element, its document, a DOM Document or an XML
 * string, parsing the last two against RetConsStatServDocument and rethrowing errors as
 * XmlWrapperException. Getters turn schema values into Java types: cStat and tMed become Integer,
 * dhRecbto and dhRetorno become Date through Data.asDate, and tpAmb and cUF map to TIPO_AMBIENTE
 * and UF. The setters edit the held element, which getXmlText serializes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.RetConsStatServDocument;
import br.inf.portalfiscal.nfe2_00.TRetConsStatServ;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsStatServNFeV200 implements IXmlRetConsStatServNFe {
	
	/**
	 * The one element every getter reads and both setters change.
	 */
	private TRetConsStatServ tRetConsStatServ;
	
	protected XmlRetConsStatServNFeV200(TRetConsStatServ tRetConsStatServ) {
		this.tRetConsStatServ = tRetConsStatServ;
	}

	protected XmlRetConsStatServNFeV200(RetConsStatServDocument document) {
		this.tRetConsStatServ = document.getRetConsStatServ();
	}
	
	protected XmlRetConsStatServNFeV200(Document document) {
		try {
			// The DOM is serialized and reparsed so the content is bound to the schema type;
			// failures come back as the unchecked XmlWrapperException.
			this.tRetConsStatServ = RetConsStatServDocument.Factory.parse(
					DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlRetConsStatServNFeV200(String xml) {
		try {
			this.tRetConsStatServ = RetConsStatServDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		// NumberFormatException results when cStat is absent or not numeric.
		return Integer.valueOf(tRetConsStatServ.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetConsStatServ.setCStat(cstat);
		
	}
	
	@Override
	public String getXMotivo() {
		return tRetConsStatServ.getXMotivo();
	}	
	
	@Override
	public void setXMotivo(String xMotivo) {
		tRetConsStatServ.setXMotivo(xMotivo);
		
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetConsStatServ.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetConsStatServ.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetConsStatServ.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		// dhRecbto is converted by Data.asDate, the same helper used for dhRetorno below.
		return Data.asDate(tRetConsStatServ.getDhRecbto());
	}

	@Override
	public Integer getTempoMedioResposta() {
		// tMed is parsed the same way as cStat, so a missing or non-numeric value throws
		// NumberFormatException; "1" gives 1.
		return Integer.valueOf(tRetConsStatServ.getTMed());
	}

	@Override
	public Date getDataPrevistaRetornoServico() {
		return Data.asDate(tRetConsStatServ.getDhRetorno());
	}

	@Override
	public String getObservacao() {
		return tRetConsStatServ.getXObs();
	}
	
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Builds a new document per call with the held element as root; xmlDecl picks whether the
		// text starts with an XML declaration.
		RetConsStatServDocument retConsStatServDocument = RetConsStatServDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsStatServDocument.type));
		retConsStatServDocument.setRetConsStatServ(tRetConsStatServ);
		return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		// versao is a schema value turned into text here, and getVersaoType resolves that text
		// with MODELO_ME.NFE.
		return this.tRetConsStatServ.getVersao().toString();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

}
