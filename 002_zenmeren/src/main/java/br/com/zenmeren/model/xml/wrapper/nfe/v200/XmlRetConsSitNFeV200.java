/*
 * Wraps a situation-query response (the XMLBeans TRetConsSitNFe of the nfe2_00 schema) behind
 * IXmlRetConsSitNFe, exposing status, message, environment, state, access key and version from one
 * held element. Constructors accept the element, its document, a DOM Document or an XML string,
 * and parse failures become XmlWrapperException. Nested parts are wrapped in their own v200
 * classes: the authorization protocol and the cancellation return are wrapped anew on each call,
 * while event records are wrapped once and kept in a list. getXmlText puts the held element back
 * into a fresh document, so setter changes show in the text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.RetConsSitNFeDocument;
import br.inf.portalfiscal.nfe2_00.TProcEvento;
import br.inf.portalfiscal.nfe2_00.TRetConsSitNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsSitNFeV200 implements IXmlRetConsSitNFe {

	/**
	 * Used only to record event records that fail to wrap, at debug level.
	 */
	private static final Logger LOG = Logger.getLogger(XmlRetConsSitNFeV200.class);

	private final TRetConsSitNFe tRetConsSitNFe;

	/**
	 * Cache of wrapped event records; getProcsEventoDFe fills it on the first call that finds a
	 * non-empty procEventoNFe array.
	 */
	private List<IXmlProcEventoNFe> procsEventos = new ArrayList<IXmlProcEventoNFe>();
	
	protected XmlRetConsSitNFeV200(TRetConsSitNFe tRetConsSitNFe) {
		this.tRetConsSitNFe = tRetConsSitNFe;
	}

	protected XmlRetConsSitNFeV200(RetConsSitNFeDocument retConsSitNFeDocument) {
		this.tRetConsSitNFe = retConsSitNFeDocument.getRetConsSitNFe();
	}
	
	protected XmlRetConsSitNFeV200(Document document) {
		try {
			// Serializing the DOM and reparsing it binds the content to RetConsSitNFeDocument; a
			// TransformerException or XmlException is rethrown unchecked.
			this.tRetConsSitNFe = RetConsSitNFeDocument.Factory.parse(
					DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetConsSitNFeDocument.type)).getRetConsSitNFe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlRetConsSitNFeV200(String xml) {
		try {
			this.tRetConsSitNFe = RetConsSitNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsSitNFeDocument.type)).getRetConsSitNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	
	@Override
	public Integer getCstat() {
		// Throws NumberFormatException when cStat is absent or not numeric.
		return Integer.valueOf(tRetConsSitNFe.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetConsSitNFe.setCStat(cstat);
		
	}
	 
	@Override
	public String getXMotivo() {
		return tRetConsSitNFe.getXMotivo();
	}	
	 
	@Override
	public void setXMotivo(String xMotivo) {
		tRetConsSitNFe.setXMotivo(xMotivo);
		
	}
	 
	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetConsSitNFe.getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetConsSitNFe.getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetConsSitNFe.getCUF().toString());
	}

	@Override
	public Date getDataProcessamento() {
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		return new ChaveAcesso(tRetConsSitNFe.getChNFe(), VERSAO_ME.NFE_3_10);
	}

	@Override
	public String getVersao() {
		return this.tRetConsSitNFe.getVersao().toString();
	}

	@Override
	public IXmlProtNFe getProtDFe() {
		// Returns null when the response carries no protNFe; otherwise each call creates a new
		// XmlProtNFeV200 over the same element.
		if (tRetConsSitNFe.getProtNFe() != null) {
			return new XmlProtNFeV200(tRetConsSitNFe.getProtNFe());
		}
		return null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}
	
	@Override
	public List<IXmlProcEventoNFe> getProcsEventoDFe() {
		// Each event is written to text and parsed again by XmlProcEventoNFeV200; one that fails
		// is logged and skipped, so three records with one bad one give a list of two. A list left
		// empty is rebuilt on the next call.
		if (procsEventos.size() == 0 && tRetConsSitNFe.getProcEventoNFeArray() != null && tRetConsSitNFe.getProcEventoNFeArray().length > 0) {
			for (TProcEvento tProcEvento_310 : tRetConsSitNFe.getProcEventoNFeArray()) {
		    	try {
		    		procsEventos.add(new XmlProcEventoNFeV200(XmlBeanUtil.xmlText(tProcEvento_310)));
		    	} catch (XmlWrapperException e) {
		    		LOG.debug(e.getMessage(), e);
		    	}
		    }
		}
		return procsEventos;
	}

	@Override
	public IXmlRetCancNFe getRetCancDFe() {
		// Null when no retCancNFe is present; otherwise a new XmlRetCancNFeV200 is built per call.
		if (tRetConsSitNFe.getRetCancNFe() != null) {
			return new XmlRetCancNFeV200(tRetConsSitNFe.getRetCancNFe());
		}
		return null;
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
		// A fresh RetConsSitNFeDocument holds the element as root on each call; xmlDecl decides
		// whether XmlBeanUtil writes an XML declaration first.
		RetConsSitNFeDocument retConsSitNFeDocument = RetConsSitNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitNFeDocument.type));
		retConsSitNFeDocument.setRetConsSitNFe(tRetConsSitNFe);
		return XmlBeanUtil.xmlText(retConsSitNFeDocument, xmlDecl);
	}

}
