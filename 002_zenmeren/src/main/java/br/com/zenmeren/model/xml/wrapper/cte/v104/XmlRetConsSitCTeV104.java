/*
 * Wraps the response to a CT-e 1.04 situation query, held as TRetConsSitCTe. It can be built from
 * the type, its document, a DOM Document or text. Header fields are read and written directly on
 * the held object. The protocol is wrapped on each request, and the attached events are converted
 * once into XmlProcEventoCTeV104 instances and cached. Events that fail conversion are logged and
 * dropped instead of aborting the whole list.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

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
import br.inf.portalfiscal.cte1_04.RetConsSitCTeDocument;
import br.inf.portalfiscal.cte1_04.TProcEvento;
import br.inf.portalfiscal.cte1_04.TRetConsSitCTe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * XMl Wrapper de Resposta Consulta Situacao CTe
 *
 */
class XmlRetConsSitCTeV104 implements IXmlRetConsSitCTe {

	private static final Logger LOGGER = Logger.getLogger(XmlRetConsSitCTeV104.class);

	/**
	 * Single backing object shared by all getters, setters and serialisation.
	 */
	private final TRetConsSitCTe tRetConsSitCTe;
	
	/**
	 * Cache filled by getProcsEventoDFe.
	 */
	private List<IXmlProcEventoCTe> procsEventos = new ArrayList<>();

	protected XmlRetConsSitCTeV104(TRetConsSitCTe tRetConsSitCTe) {
		this.tRetConsSitCTe = tRetConsSitCTe;
	}

	protected XmlRetConsSitCTeV104(RetConsSitCTeDocument retConsSitCTeDocument) {
		this.tRetConsSitCTe = retConsSitCTeDocument.getRetConsSitCTe();
	}

	protected XmlRetConsSitCTeV104(Document document) {
		try {
			// Serialises the DOM to text and parses it again. Either step's failure is wrapped in
			// XmlWrapperException.
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlRetConsSitCTeV104(String xml) {
		try {
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public Integer getCstat() {
		// Throws NumberFormatException when cStat is null or not numeric.
		return Integer.valueOf(this.tRetConsSitCTe.getCStat());
	}

	public void setCstat(String cstat) {
		this.tRetConsSitCTe.setCStat(cstat);
	}

	public String getXMotivo() {
		return this.tRetConsSitCTe.getXMotivo();
	}

	public void setXMotivo(String xMotivo) {
		this.tRetConsSitCTe.setXMotivo(xMotivo);
	}

	public String getVersaoAplicativoSefaz() {
		return this.tRetConsSitCTe.getVerAplic();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tRetConsSitCTe.getTpAmb().toString());
	}

	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.tRetConsSitCTe.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getProtDFe() {
		// A new wrapper is created on every call; it is not cached like the events.
		if (this.tRetConsSitCTe.getProtCTe() != null)
			return new XmlProtCTeV104(this.tRetConsSitCTe.getProtCTe());
		
		return null;
	}

	public IXmlRetCancCTe getRetCancDFe() {
		// Always null in this version.
		return null;
	}

	public String getVersao() {
		// versao is converted to text before being mapped, under the CT-e model, in getVersaoType.
		return this.tRetConsSitCTe.getVersao().toString();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
	
	public List<IXmlProcEventoCTe> getProcsEventoDFe() {
		// Converts only while the cache is empty. If every event failed, the cache stays empty, so
		// the next call tries again.
		if (this.procsEventos.size() == 0 && this.tRetConsSitCTe.getProcEventoCTeArray() != null && this.tRetConsSitCTe.getProcEventoCTeArray().length > 0) {
			for (TProcEvento tProcEvento : tRetConsSitCTe.getProcEventoCTeArray()) {
				try {
					// Each event is turned to text and parsed again through the String
					// constructor, which accepts xml-fragment text.
					this.procsEventos.add(new XmlProcEventoCTeV104(XmlBeanUtil.xmlText(tProcEvento)));
				} catch (XmlWrapperException e) {
					// A failed event is logged and skipped, so the list can be shorter than the
					// event array.
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
		
		return this.procsEventos;
	}

	@Override
	public String toString() {
		return getXmlText();
	}
	
	public String getXmlText() {
		return getXmlText(false);
	}
	
	public String getXmlText(boolean xmlDecl) {

		// Builds a new document around the held object each call; like the others, it uses no
		// namespace option.
		RetConsSitCTeDocument retConsSitCTeDocument = RetConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitCTeDocument.type));
		retConsSitCTeDocument.setRetConsSitCTe(tRetConsSitCTe);

		return XmlBeanUtil.xmlText(retConsSitCTeDocument, xmlDecl);
	}
	
}
