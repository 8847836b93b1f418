/*
 * Wraps a CT-e 1.04 processed event, an event plus its response, around an XMLBeans TProcEvento.
 * The object comes in ready-made, from its document, or parsed from text. The event and response
 * wrappers are built on first use and then reused. Version, signable part and document type all
 * come from the event wrapper. Serialisation always rebuilds a ProcEventoCTe document around the
 * held object.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte1_04.ProcEventoCTeDocument;
import br.inf.portalfiscal.cte1_04.TProcEvento;

import org.apache.xmlbeans.XmlException;

/**
 * XMl Wrapper Proc Evento CTe para XML Beans
 *
 */
class XmlProcEventoCTeV104 implements IXmlProcEventoCTe {

	/**
	 * Set once by a constructor; every getter reads from it.
	 */
	private final TProcEvento tProcEvento;
	
	/**
	 * Lazily created caches; null until the matching getter is first called.
	 */
	private IXmlEventoCTe evento;
	private IXmlRetEventoCTe retEvento;
	
	public XmlProcEventoCTeV104(TProcEvento tProcEvento) {
		this.tProcEvento = tProcEvento;
	}
	
	public XmlProcEventoCTeV104(ProcEventoCTeDocument procEventoCTeDocument) {
		this.tProcEvento = procEventoCTeDocument.getProcEventoCTe();
	}
	
	public XmlProcEventoCTeV104(String xml) {
		try {
			// Sanitises before parsing, so the substring check below sees the cleaned text.
			xml = XmlOptionsUtil.sanitizarXml(xml);
			
			// XMLBeans writes a type object with no document element as an xml-fragment. Such text
			// has no procEventoCTe root, so it is parsed straight as the type. Otherwise it is
			// parsed as a full document in the CT-e namespace and the root is taken.
			if (xml.contains("xml-fragment")) {
				this.tProcEvento = TProcEvento.Factory.parse(xml, XmlOptionsUtil.xmlOption(TProcEvento.type));
			} else {
				this.tProcEvento = ProcEventoCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(ProcEventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getProcEventoCTe();
			}
		} catch (XmlException e) {
			// Parse failures surface as the unchecked XmlWrapperException, so callers need no
			// checked handling.
			throw new XmlWrapperException(e);
		}
	}
	
	public String getVersao() {
		return getXmlEvento().getVersao();
	}
	
	public VERSAO_ME getVersaoType() {
		return getXmlEvento().getVersaoType();
	}
	
	@Override
	public IXmlEventoCTe getXmlEvento() {
		// The first call builds the wrapper from the inner eventoCTe, and later calls return that
		// same instance.
		if (evento == null)
			evento = new XmlEventoCTeV104(tProcEvento.getEventoCTe());
		
		return evento;
	}
	
	@Override
	public IXmlRetEventoCTe getXmlRetEvento() {
		// Built the same way as the event wrapper, from the inner retEventoCTe.
		if (retEvento == null)
			retEvento = new XmlRetEventoCTeV104(tProcEvento.getRetEventoCTe());
		
		return retEvento;
	}
	
	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}

	@Override
	public String toString() {
		return getXmlText();
	}
	
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		// A fresh document is created on each call, so the text always reflects the current state
		// of the held object.
		ProcEventoCTeDocument procEventoCTeDocument = ProcEventoCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(ProcEventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
		procEventoCTeDocument.setProcEventoCTe(tProcEvento);
		
		return XmlBeanUtil.xmlText(procEventoCTeDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// The model comes from the event's access key. A CT-e model gives PROC_EVENTO_CTE, and any
		// other model gives PROC_EVENTO_CTE_OS.
		return (getXmlEvento().getChaveAcessoType().getModelo().isCte()) ?
				TIPO_DOCUMENTO.PROC_EVENTO_CTE :
					TIPO_DOCUMENTO.PROC_EVENTO_CTE_OS;
	}
	
}
