/*
 * Wraps a CT-e 3.00 service-status response parsed from XML text. It reads status, reason,
 * environment, state, receipt and expected-return times, mean response time and observation from
 * the XMLBeans object. Status and reason can also be rewritten through setters before the XML is
 * produced again by getXmlText.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.RetConsStatServCteDocument;
import br.inf.portalfiscal.cte3_00.TRetConsStatServ;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * TRetConsStatServ do XML 3.00.
 */
class XmlRetConsStatServCteV300 implements IXmlRetConsStatServCTe {
    
	/**
	 * Set by the constructor; the setters change this bean in place, so later getXmlText output
	 * reflects them.
	 */
	private TRetConsStatServ retConsStatServ;
	
	/**
	 * Construtor a partir de uma String contendo um Xml.
	 * @param xml String contendo um Xml do RetConsStatServ.
	 */
	XmlRetConsStatServCteV300(String xml) {
		try {
			// Parse errors are rethrown as XmlWrapperException.
			this.retConsStatServ = RetConsStatServCteDocument.Factory.parse(xml,//
							new XmlOptions().setDocumentType(RetConsStatServCteDocument.type)).getRetConsStatServCte();
		} catch(XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		// A null or non-numeric cStat makes this throw NumberFormatException.
		return Integer.valueOf(retConsStatServ.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		retConsStatServ.setCStat(cstat);
	}
	
	@Override
	public String getXMotivo() {
		return retConsStatServ.getXMotivo();
	}
	
	@Override
	public void setXMotivo(String xMotivo) {
		retConsStatServ.setXMotivo(xMotivo);
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return retConsStatServ.getVerAplic();
	}
	
	@Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
    	return TIPO_AMBIENTE.fromValue(retConsStatServ.getTpAmb().toString());
    }

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(retConsStatServ.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		// The dhRecbto text, which includes a time-zone offset, is turned into a Date by Data.
		return Data.parseDataWithTimezone(retConsStatServ.getDhRecbto());
	}
	
	@Override
	public Integer getTempoMedioResposta() {
		// The tMed value is narrowed to an int.
		return retConsStatServ.getTMed().intValue();
	}
	
	@Override
	public Date getDataPrevistaRetornoServico() {
		// Parsed the same way as the receipt time, but from dhRetorno.
		return Data.parseDataWithTimezone(retConsStatServ.getDhRetorno());
	}

	@Override
	public String getObservacao() {
		return retConsStatServ.getXObs();
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		// Wraps the bean in a new document on each call so the output has its root element.
		RetConsStatServCteDocument retConsStatServDocument = RetConsStatServCteDocument.Factory.newInstance( //
		        new XmlOptions().setDocumentType(RetConsStatServCteDocument.type));
		retConsStatServDocument.setRetConsStatServCte(retConsStatServ);
		return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		return retConsStatServ.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Always CTE_3_00, whatever the versao attribute holds; getVersao returns that attribute
		// as raw text.
		return VERSAO_ME.CTE_3_00;
	}

}
