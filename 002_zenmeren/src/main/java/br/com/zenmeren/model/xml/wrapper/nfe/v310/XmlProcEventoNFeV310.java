/*
 * Wraps an XmlBeans TProcEvento, which pairs an evento with its retEvento, behind the
 * IXmlProcEventoNFe interface. The bean comes ready-made or from XML text. The string constructor
 * first strips prefixes and forces namespaces, then parses. The evento and retEvento wrappers are
 * built lazily on first request and cached, and the version, signable part and document type all
 * come from the evento wrapper. Serialization places the same bean into a fresh
 * ProcEventoNFeDocument on every call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.eventos.ProcEventoNFeDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TProcEvento;

import org.apache.xmlbeans.XmlException;

class XmlProcEventoNFeV310 implements IXmlProcEventoNFe {

	/**
	 * This is the bean that every accessor reads. The cached wrappers below are built from its
	 * children on first use.
	 */
	private final TProcEvento tProcEvento;
	private IXmlEventoNFe evento;
	private IXmlRetEventoNFe retEvento;

	public XmlProcEventoNFeV310(final TProcEvento tProcEvento) {
		this.tProcEvento = tProcEvento;
	}

	public XmlProcEventoNFeV310(ProcEventoNFeDocument procEventoNFeDocument) {
		this.tProcEvento = procEventoNFeDocument.getProcEventoNFe();
	}

	// Strips namespace prefixes and forces the expected namespaces on the root, evento, retEvento and Signature elements
	public XmlProcEventoNFeV310(String xml) {
		try {
			// The first pattern strips prefixes from opening tags and the second strips them from
			// closing tags, because '/' is not a word character. For example, <ns2:retEvento>
			// becomes <retEvento>, and the replaceFirst below then gives it the NF-e namespace and
			// versao 1.00. Each replaceFirst rewrites only the first matching tag and drops
			// whatever attributes that tag had.
			xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</")
					.replaceAll("xml-fragment", "procEventoNFe")
					.replaceFirst("<procEventoNFe(\\s?||[^\\w][^>]*)*>", "<procEventoNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">")
					.replaceFirst("<evento(\\s?||[^\\w][^>]*)*>", "<evento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">")
					.replaceFirst("<retEvento(\\s?||[^\\w][^>]*)*>", "<retEvento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">")
					.replaceFirst("<Signature(\\s?||[^\\w][^>]*)>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

			if (xml.contains("xml-fragment")) {
				tProcEvento = TProcEvento.Factory.parse(xml, XmlOptionsUtil.xmlOption(TProcEvento.type, "http://www.portalfiscal.inf.br/nfe"));
			} else {
				// Parses the text as a whole procEventoNFe document and unwraps its root element.
				tProcEvento = ProcEventoNFeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(ProcEventoNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"))
						.getProcEventoNFe();
			}
		} catch (XmlException e) {
			// XmlException is checked and the constructor declares no throws clause, so any parse
			// error leaves as XmlWrapperException with the original exception as its cause.
			throw new XmlWrapperException(e);
		}
	}

	public String getVersao() {
		// The version reported is the inner evento's, not an attribute of the proc root.
		return getXmlEvento().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlEvento().getVersaoType();
	}

	@Override
	public IXmlEventoNFe getXmlEvento() {
		// Created on the first call and reused afterwards, so later calls return the same wrapper.
		if (evento == null) {
			evento = new XmlEventoNFeV310(tProcEvento.getEvento());
		}
		return evento;
	}

	@Override
	public IXmlRetEventoNFe getXmlRetEvento() {
		if (retEvento == null) {
			retEvento = new XmlRetEventoNFeV310(tProcEvento.getRetEvento());
		}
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
		// A new document is built on each call with the wrapped bean as its root, so the output
		// reflects the bean's current state under a procEventoNFe root.
		ProcEventoNFeDocument procEventoNFeDocument = ProcEventoNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(ProcEventoNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
		procEventoNFeDocument.setProcEventoNFe(tProcEvento);
		return XmlBeanUtil.xmlText(procEventoNFeDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Chooses between NF-e and NFC-e by the model held in the evento's access key. Any model
		// whose isNfe() is false maps to the NFC-e event type.
		return getXmlEvento().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_EVENTO_NFE : TIPO_DOCUMENTO.PROC_EVENTO_NFCE;
	}
}
