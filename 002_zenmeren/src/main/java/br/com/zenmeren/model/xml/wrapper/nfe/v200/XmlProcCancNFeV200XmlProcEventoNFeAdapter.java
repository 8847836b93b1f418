/*
 * Lets a version 2.00 cancellation process be handled as an event process. The request and reply
 * wrappers are adapted to the event interfaces once, in the constructor. The version and the XML
 * text come straight from the wrapped process, so the text stays the cancellation XML, not an
 * event XML.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;

public class XmlProcCancNFeV200XmlProcEventoNFeAdapter implements IXmlProcEventoNFe {
	private final IXmlProcCancDFe procCancDFe;
	private final IXmlEventoNFe cancNFe;
	private final IXmlRetEventoNFe retCancNFe;

	public XmlProcCancNFeV200XmlProcEventoNFeAdapter(IXmlProcCancDFe procCancDFe) {
		if (procCancDFe == null)
			throw new IllegalArgumentException("ProcCancDFe não pode ser nulo");
		this.procCancDFe = procCancDFe;
		// The reply adapter is built first because the request adapter takes its event
		// registration date.
		this.retCancNFe = new XmlRetCancNFeV200XmlRetEventoNFeAdapter(procCancDFe.getXmlRetCanc());
		this.cancNFe = new XmlCancNFeV200XmlEventoNFeAdapter(procCancDFe.getXmlCanc(), this.retCancNFe.getDataRegistroEvento());
	}
	
	public String getVersao() {
		return procCancDFe.getVersao();
	}
	
	public VERSAO_ME getVersaoType() {
		return procCancDFe.getVersaoType();
	}
	
	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}

	@Override
	public IXmlEventoNFe getXmlEvento() {
		return this.cancNFe;
	}

	@Override
	public IXmlRetEventoNFe getXmlRetEvento() {
		return this.retCancNFe;
	}

	@Override
	public String getXmlText() {
		return procCancDFe.getXmlText();
	}

	@Override
	public String getXmlText(boolean decl) {
		return procCancDFe.getXmlText(decl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Chooses between the NF-e and NFC-e event-process types from the model in the access key
		// of the adapted request.
		return this.getXmlEvento().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_EVENTO_NFE : TIPO_DOCUMENTO.PROC_EVENTO_NFCE;
	}
}
