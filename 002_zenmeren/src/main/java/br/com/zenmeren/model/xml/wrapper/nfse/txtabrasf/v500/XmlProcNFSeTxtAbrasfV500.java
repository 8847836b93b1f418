/*
 * Holds a processed NFSe element read from XML through the XmlBeans-generated NfseProcDocument
 * type. It can be built from the element itself, from its document, or from text, which is
 * sanitized and then parsed. Every accessor returns null.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfse.NfseProcDocument;

import org.apache.xmlbeans.XmlException;

public class XmlProcNFSeTxtAbrasfV500 implements IXmlProcNFSe {
	/**
	 * Assigned once by whichever constructor runs.
	 */
	private final NfseProcDocument.NfseProc nfseProc;
	private IXmlNFSe nfse;
	private IXmlProtNFSe protNFSe;

	protected XmlProcNFSeTxtAbrasfV500(NfseProcDocument.NfseProc nfseProc) {
		this.nfseProc = nfseProc;
	}

	/**
	 * A null document fails here with NullPointerException.
	 */
	protected XmlProcNFSeTxtAbrasfV500(NfseProcDocument nfseProcDocument) {
		this.nfseProc = nfseProcDocument.getNfseProc();
	}

	/**
	 * Package-private; the factory reaches it through getXmlProcDFe.
	 */
	XmlProcNFSeTxtAbrasfV500(String xml) {
		try {
			xml = XmlOptionsUtil.sanitizarXml(xml);
			// Parse options are built for the NfseProcDocument type and the ABRASF namespace.
			this.nfseProc = NfseProcDocument.Factory
					.parse(xml, XmlOptionsUtil.xmlOption(NfseProcDocument.type, "http://www.abrasf.org.br/nfse.xsd")).getNfseProc();
		} catch (XmlException e) {
			// Wraps the checked exception in XmlWrapperException, so the object is never created
			// from unparseable text.
			throw new XmlWrapperException(e);
		}
	}

	public IXmlAssinavel getXmlAssinavel() {
		return null;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return null;
	}

	@Override
	public String getXmlText() {
		return null;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return null;
	}

	public String getVersao() {
		return null;
	}

	public VERSAO_ME getVersaoType() {
		return null;
	}

	@Override
	public IXmlNFSe getXmlDFe() {
		return null;
	}

	@Override
	public IXmlProtNFSe getXmlProtDFe() {
		return null;
	}
}
