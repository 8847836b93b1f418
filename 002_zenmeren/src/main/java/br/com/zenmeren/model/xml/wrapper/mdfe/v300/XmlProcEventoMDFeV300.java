/*
 * Wraps an MDF-e 3.00 procEventoMDFe, an event together with its authority's return, around an
 * XMLBeans TProcEvento. The bean comes from a typed object, a situation-query item, a parsed
 * document, or raw XML that is normalized before parsing. Wrappers for the event and its return
 * are built on first access and cached. Version is read from the event, and serialization wraps
 * the bean in a new document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.mdfe3_00.ProcEventoMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TProcEvento;
import br.inf.portalfiscal.mdfe3_00.TRetConsSitMDFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcEventoMDFeV300 implements IXmlProcEventoMDFe {

	private final TProcEvento procEvento;
	
	/**
	 * Filled on the first call to getXmlEvento or getXmlRetEvento and reused afterwards.
	 */
	private IXmlEventoMDFe evento;
	private IXmlRetEventoMDFe retEvento;
	
	
	public XmlProcEventoMDFeV300(br.inf.portalfiscal.mdfe3_00.TProcEvento tProcEvento) {
		this.procEvento = tProcEvento;
	}
	
	
	public XmlProcEventoMDFeV300(TRetConsSitMDFe.ProcEventoMDFe procEvento) {
		// The item must actually be a TProcEvento instance or the cast throws ClassCastException.
		this.procEvento = (TProcEvento) procEvento;
	}
	
	public XmlProcEventoMDFeV300(ProcEventoMDFeDocument procEventoCTeDocument) {
		this.procEvento = procEventoCTeDocument.getProcEventoMDFe();
	}

	public XmlProcEventoMDFeV300(String xml) {
		try {
			// Removes namespace prefixes from opening and closing tags and renames an xml-fragment
			// root. It then rewrites the first procEventoMDFe, eventoMDFe and retEventoMDFe tags
			// to carry the MDF-e namespace and versao 3.00, and Signature to the XML-DSig
			// namespace, so the schema types bind whatever prefixes or attributes the input had. A
			// null xml throws NullPointerException here.
			xml = xml.replaceAll("<\\w+:", "<")
	                .replaceAll("</\\w+:", "</")
	                .replaceAll("xml-fragment", "procEventoMDFe")
	                .replaceFirst("<procEventoMDFe(\\s?||[^\\w][^>]*)*>", "<procEventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\">")
					.replaceFirst("<eventoMDFe(\\s?||[^\\w][^>]*)*>", "<eventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\">")
					.replaceFirst("<retEventoMDFe(\\s?||[^\\w][^>]*)*>", "<retEventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\">")
					.replaceFirst("<Signature(\\s?||[^\\w][^>]*)>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
	        
			if(xml.contains("xml-fragment")) {
				procEvento = TProcEvento.Factory.parse(xml, XmlOptionsUtil.xmlOption(TProcEvento.type));
			} else {
				// Parses with the MDF-e namespace as default and keeps only the root
				// procEventoMDFe element.
				procEvento = ProcEventoMDFeDocument.Factory.parse(xml, 
						XmlOptionsUtil.xmlOption(ProcEventoMDFeDocument.type, "http://www.portalfiscal.inf.br/mdfe"))
						.getProcEventoMDFe();
			}

		} catch(XmlException e) {
			// The checked XmlException is rethrown as the unchecked XmlWrapperException.
			throw new XmlWrapperException(e);
		}
	}

	
	
	
	/**
	 * Taken from the inner event, which getXmlEvento builds if needed.
	 */
	public String getVersao() {
		return getXmlEvento().getVersao();
	}




	public VERSAO_ME getVersaoType() {
		return getXmlEvento().getVersaoType();
	}




	@Override
	public IXmlEventoMDFe getXmlEvento() {
		if (evento == null) {
			// Wraps the embedded eventoMDFe element.
			evento = new XmlEventoMDFeV300(procEvento.getEventoMDFe());
		}
		return evento;
	}




	@Override
	public IXmlRetEventoMDFe getXmlRetEvento() {
		if(retEvento == null) {
			// Stays null when there is no retEventoMDFe, and the check runs again on the next
			// call.
			if(procEvento != null && procEvento.getRetEventoMDFe() != null)
				retEvento = new XmlRetEventoMDFeV300(procEvento.getRetEventoMDFe());
		}
		return retEvento;
	}




	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}




	@Override
	public String toString() {
		// Returns the same XML as getXmlText(), without an XML declaration.
		return getXmlText();
	}




	@Override
	public String getXmlText() {
		return getXmlText(false);
	}




	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document is made on each call so the output has procEventoMDFe as its root
		// element.
		ProcEventoMDFeDocument procEventoCTeDocument = ProcEventoMDFeDocument.Factory.newInstance(
				 new XmlOptions().setDocumentType(ProcEventoMDFeDocument.type)
			);
		procEventoCTeDocument.setProcEventoMDFe(procEvento);
		return XmlBeanUtil.xmlText(procEventoCTeDocument, xmlDecl);
	}




	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_EVENTO_MDFE;
	}

	
}
