/*
 * Wraps a receipt-query response (the XMLBeans TRetConsReciNFe of the nfe2_00 schema) behind
 * IXmlRetConsReciNFe, so callers read status, message, receipt number, environment and state
 * without touching schema types. Every constructor ends up holding one TRetConsReciNFe, whether
 * given directly, taken from its document, or parsed from a DOM Document or XML string. Getters
 * read from that object and the two setters write into it, so getXmlText shows any cStat or
 * xMotivo change. Protocol entries are wrapped on demand into a list kept on the instance.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe2_00.TProtNFe;
import br.inf.portalfiscal.nfe2_00.TRetConsReciNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsReciNFeV200 implements IXmlRetConsReciNFe {

	/**
	 * Single source of every value returned here; setCstat and setXMotivo change it in place.
	 */
	private final TRetConsReciNFe tRetConsReciNFe;
	
	/**
	 * Cache of XmlProtNFeV200 wrappers, filled by getProts the first time the response holds at
	 * least one protNFe.
	 */
	private List<IXmlProtNFe> prots = new ArrayList<IXmlProtNFe>();
	
	protected XmlRetConsReciNFeV200(TRetConsReciNFe tRetConsReciNFe) {
		this.tRetConsReciNFe = tRetConsReciNFe;
	}
	
	protected XmlRetConsReciNFeV200(RetConsReciNFeDocument retConsReciNFeDocument) {
		this.tRetConsReciNFe = retConsReciNFeDocument.getRetConsReciNFe();
	}
	
	/**
	 * The DOM is turned into text and reparsed with the document type set, so the result is bound
	 * to RetConsReciNFeDocument; parse and transform errors surface as the unchecked
	 * XmlWrapperException, since no throws clause is declared.
	 */
	protected XmlRetConsReciNFeV200(Document document) {
		try {
			this.tRetConsReciNFe = RetConsReciNFeDocument.Factory.parse(
					DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetConsReciNFeDocument.type)).getRetConsReciNFe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlRetConsReciNFeV200(String xml) {
		try {
			this.tRetConsReciNFe = RetConsReciNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsReciNFeDocument.type)).getRetConsReciNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public Integer getCstat() {
		// Integer.valueOf throws NumberFormatException when cStat is absent or not numeric; "104"
		// gives 104.
		return Integer.valueOf(tRetConsReciNFe.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetConsReciNFe.setCStat(cstat);
		
	}
	
	@Override
	public String getXMotivo() {
		return tRetConsReciNFe.getXMotivo();
	}	
	
	@Override
	public void setXMotivo(String xMotivo) {
		tRetConsReciNFe.setXMotivo(xMotivo);
		
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetConsReciNFe.getVerAplic();
	}

	@Override
	public String getNumeroRecibo() {
		return tRetConsReciNFe.getNRec();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetConsReciNFe.getTpAmb().toString());
	}

	@Override
	public NumeroRecibo getNumeroReciboType() {
		String numeroRecibo = getNumeroRecibo();
		// A null, empty or whitespace-only nRec yields null instead of a NumeroRecibo.
		if (StringUtils.isNotBlank(numeroRecibo)) {
			return new NumeroRecibo(numeroRecibo);
		}
		return null;
	}
	
	@Override
	public Date getDataProcessamento() {
		return null;
	}

	@Override
	public Integer getCodigoMsgEmissor() {
		// The blank check keeps an absent cMsg away from Integer.valueOf, so the result is null
		// rather than a NumberFormatException.
		if (StringUtils.isNotBlank(tRetConsReciNFe.getCMsg())) {
			return Integer.valueOf(tRetConsReciNFe.getCMsg());
		}
		return null;
	}

	@Override
	public String getMsgEmissor() {
		return tRetConsReciNFe.getXMsg();
	}


	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetConsReciNFe.getCUF().toString());
	}


	@Override
	public IXmlProtNFe getXmlProtDFe() {
		// Goes through getProts, so it fills the cache if needed and throws
		// IndexOutOfBoundsException when the response has no protocol.
		return this.getProts().get(0);
	}

	
	@Override
	public List<IXmlProtNFe> getProts() {
		TProtNFe[] protNFeArray = tRetConsReciNFe.getProtNFeArray();
		// Wrapping happens once; while the list is non-empty later calls return the same list, and
		// with a null or empty array nothing is added and the check repeats next call.
		if (prots.size() == 0 && protNFeArray != null && protNFeArray.length > 0) {
			for (TProtNFe tProtNFe : protNFeArray) {
				prots.add(new XmlProtNFeV200(tProtNFe));
			}
		}

		return prots;
	}
	
    @Override
    public String toString() {
        return this.getXmlText();
    }
	
	@Override
	public String getVersao() {
		return this.tRetConsReciNFe.getVersao();
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document is built on each call with the held element as root; xmlDecl tells
		// XmlBeanUtil whether to start the text with an XML declaration.
		RetConsReciNFeDocument retConsReciNFeDocument = RetConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciNFeDocument.type));
		retConsReciNFeDocument.setRetConsReciNFe(tRetConsReciNFe);
		return XmlBeanUtil.xmlText(retConsReciNFeDocument, xmlDecl);
	}

}
