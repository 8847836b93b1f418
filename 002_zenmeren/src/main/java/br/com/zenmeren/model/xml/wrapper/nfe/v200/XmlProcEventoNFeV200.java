/*
 * Wraps a version 2.00 processed NF-e event bean, which holds an event and its return, behind
 * IXmlProcEventoNFe. It can be built from the bean, from its document, or from raw XML text. The
 * event and return wrappers are created on first request and cached in fields, so later calls
 * reuse the same objects. Version, signable part and document type are all read through the event
 * wrapper. Serialization places the held bean in a new ProcEventoNFeDocument on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.eventos.ProcEventoNFeDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TProcEvento;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcEventoNFeV200 implements IXmlProcEventoNFe {

	private final TProcEvento tProcEvento;
	private IXmlEventoNFe evento;
	private IXmlRetEventoNFe retEvento;

	public XmlProcEventoNFeV200(TProcEvento tProcEvento) {
		this.tProcEvento = tProcEvento;
	}

	public XmlProcEventoNFeV200(ProcEventoNFeDocument procEventoNFeDocument) {
		this.tProcEvento = procEventoNFeDocument.getProcEventoNFe();
	}

	public XmlProcEventoNFeV200(String xml){
		try {
			// Removes every "nfe:" sequence from the text, wherever it appears, so prefixed
			// element names parse as unprefixed ones.
			xml = xml.replaceAll("nfe:", "");
			// Text serialized from a bare TProcEvento is rooted at an xml-fragment element, so it
			// is parsed against the type itself; any other text is parsed as a full
			// ProcEventoNFeDocument and its root is unwrapped.
			if(xml.contains("xml-fragment")){
				this.tProcEvento = TProcEvento.Factory.parse(xml, new XmlOptions().setDocumentType(TProcEvento.type));
			}
			else{
				this.tProcEvento = ProcEventoNFeDocument.Factory.parse(xml, 
						new XmlOptions().setDocumentType(ProcEventoNFeDocument.type)).getProcEventoNFe();
			}
		} catch (XmlException e) {
			// Parse failures are rethrown as XmlWrapperException, which the constructor does not
			// declare, so callers need no throws clause.
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getVersao() {
		return this.getXmlEvento().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return this.getXmlEvento().getVersaoType();
	}

	@Override
	public IXmlEventoNFe getXmlEvento() {
		if(this.evento == null){
			this.evento = new XmlEventoNFeV200(
					this.tProcEvento.getEvento()
					);
		}
		return this.evento;
	}

	@Override
	public IXmlRetEventoNFe getXmlRetEvento() {
		if(this.retEvento == null){
			this.retEvento = new XmlRetEventoNFeV200(
					this.tProcEvento.getRetEvento());
		}
		return this.retEvento;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		return this.getXmlEvento();
	}

	/**
	 * Retorna o valor de {@link #getXmlText()}.
	 * 
	 * @return o texto xml referente a este documento.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.getXmlText();
	}

	// ================ M√âTODOS RELACIONADOS AO XML ========================
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

 	@Override
	public String getXmlText(boolean xmlDecl) {
		ProcEventoNFeDocument procEventoNFeDocument = ProcEventoNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcEventoNFeDocument.type));
		procEventoNFeDocument.setProcEventoNFe(this.tProcEvento);
		
		return XmlBeanUtil.xmlText(procEventoNFeDocument, xmlDecl);
	}
 	
 	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {

		// The model in the event's access key decides the result: an NF-e model gives
		// PROC_EVENTO_NFE, and any other model gives PROC_EVENTO_NFCE.
		return this.getXmlEvento().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_EVENTO_NFE : TIPO_DOCUMENTO.PROC_EVENTO_NFCE;
	}

}
