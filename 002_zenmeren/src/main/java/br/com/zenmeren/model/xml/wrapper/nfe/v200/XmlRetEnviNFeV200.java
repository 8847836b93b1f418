/*
 * Wraps a batch-submission response (the XMLBeans TRetEnviNFe of the nfe2_00 schema) behind
 * IXmlRetEnviNFe. Constructors take the element, its document, a DOM Document or an XML string,
 * parsing the last two against RetEnviNFeDocument and rethrowing errors as XmlWrapperException.
 * Status, message, environment, state and receipt time come straight from the element, while the
 * receipt number and mean response time come from its optional infRec block. The response is
 * always reported as not synchronous with no attached protocol, so callers go through the receipt
 * number instead.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEnviNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.RetEnviNFeDocument;
import br.inf.portalfiscal.nfe2_00.TRetEnviNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetEnviNFeV200 implements IXmlRetEnviNFe {
	
	/**
	 * Single source for every getter; setCstat and setXMotivo write into it, and getXmlText
	 * serializes it.
	 */
	private final TRetEnviNFe tRetEnviNFe;

	protected XmlRetEnviNFeV200(TRetEnviNFe tRetEnviNFe) {
		this.tRetEnviNFe = tRetEnviNFe;
	}
	
	public XmlRetEnviNFeV200(RetEnviNFeDocument retEnviNFeDocument) {
		this.tRetEnviNFe = retEnviNFeDocument.getRetEnviNFe();
	}

	protected XmlRetEnviNFeV200(Document document) {
		try {
			// Text from the DOM is reparsed so the content is bound to RetEnviNFeDocument; a
			// transform or parse error becomes the unchecked XmlWrapperException.
			this.tRetEnviNFe = RetEnviNFeDocument.Factory.parse(
					DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetEnviNFeDocument.type)).getRetEnviNFe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlRetEnviNFeV200(String xml) {
		try {
			this.tRetEnviNFe = RetEnviNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEnviNFeDocument.type)).getRetEnviNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		// Integer.valueOf throws NumberFormatException if cStat is missing or not numeric.
		return Integer.valueOf(tRetEnviNFe.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetEnviNFe.setCStat(cstat);
		
	}
	
	@Override
	public String getXMotivo() {
		return tRetEnviNFe.getXMotivo();
	}	
	
	@Override
	public void setXMotivo(String xMotivo) {
		tRetEnviNFe.setXMotivo(xMotivo);
		
	}
	
	public String getVersaoAplicativoSefaz() {
		return tRetEnviNFe.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetEnviNFe.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetEnviNFe.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		return Data.asDate(tRetEnviNFe.getDhRecbto());
	}

	@Override
	public String getNumeroRecibo() {
		// Without an infRec block there is no receipt number and the method returns null.
		if (tRetEnviNFe.getInfRec() != null) {
			return tRetEnviNFe.getInfRec().getNRec();
		}
		return null;
	}

	@Override
	public Integer getTempoMedioResposta() {
		// Null when infRec is absent; otherwise tMed is parsed, so "2" gives 2 and a non-numeric
		// value throws NumberFormatException.
		if (tRetEnviNFe.getInfRec() != null) {
			return Integer.valueOf(tRetEnviNFe.getInfRec().getTMed());
		}
		return null;
	}

	@Override
	public Boolean isSincrono() {
		// Fixed FALSE, which matches getProtNFe returning null.
		return Boolean.FALSE;
	}

	@Override
	public String getVersao() {
		return this.tRetEnviNFe.getVersao();
	}

	@Override
	public IXmlProtNFe getProtNFe() {
		return null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}
	
	@Override
    public String toString() {
        return this.getXmlText();
    }
	
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Each call wraps the held element in a new RetEnviNFeDocument; xmlDecl controls whether
		// XmlBeanUtil adds an XML declaration.
		RetEnviNFeDocument retEnviNFeDocument = RetEnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetEnviNFeDocument.type));
		retEnviNFeDocument.setRetEnviNFe(tRetEnviNFe);
		return XmlBeanUtil.xmlText(retEnviNFeDocument, xmlDecl);
	}

}
