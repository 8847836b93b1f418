/*
 * Wraps a version 2.00 nfeProc bean, which holds an NF-e together with its protocol, behind
 * IXmlProcNFe. It can be built from the bean, from its document, or from parsed XML text. The NF-e
 * and protocol wrappers are made on first request and cached, but only once the bean actually
 * holds that part. Version, signable part and document type all go through the NF-e wrapper.
 * getXmlText stamps version 2.00 on the bean before wrapping it in a new document.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.NfeProcDocument;
import br.inf.portalfiscal.nfe2_00.TNfeProc;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * VERS√ÉO 2.00
 * 
 * 
 */
class XmlProcNFeV200 implements IXmlProcNFe {

	private final TNfeProc tNfeProc;

	private IXmlNFe nfe;
	private IXmlProtNFe protNFe;

	protected XmlProcNFeV200(TNfeProc tNfeProc) {
		this.tNfeProc = tNfeProc;
	}

	protected XmlProcNFeV200(NfeProcDocument nfeProcDocument) {
		this.tNfeProc = nfeProcDocument.getNfeProc();
	}

	protected XmlProcNFeV200(String xml){
		try {
			this.tNfeProc = NfeProcDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(NfeProcDocument.type)).getNfeProc();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getVersao() {
		return getXmlDFe().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlNFe getXmlDFe() {
		// TODO o NF-e quando nulo, deve instanciar um novo?
		if(nfe == null){
			// When the bean or its NFe element is absent, nothing is cached and null is returned,
			// so this check repeats on every call until the part exists.
			if(tNfeProc != null && tNfeProc.getNFe() != null){
				nfe = new XmlNFeV200(tNfeProc.getNFe());
			}
		}
		return nfe;
	}

	@Override
	public IXmlProtNFe getXmlProtDFe() {
		if(protNFe == null){
			if(tNfeProc != null && tNfeProc.getProtNFe() != null){
				protNFe = new XmlProtNFeV200(tNfeProc.getProtNFe());
			}
		}
		return protNFe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		return this.getXmlDFe();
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
		NfeProcDocument doc = NfeProcDocument.Factory.newInstance(new XmlOptions().setDocumentType(NfeProcDocument.type));

		// Overwrites the versao attribute of the held bean itself on every serialization, so the
		// change stays in the bean after this method returns.
		tNfeProc.setVersao(VERSAO_ME.NFE_2_00.getVersao());
		doc.setNfeProc(tNfeProc);
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {

		// An NF-e model in the NF-e's access key gives PROC_NFE; any other model gives PROC_NFCE.
		return this.getXmlDFe().getChaveAcessoType().getModelo().isNfe() ? TIPO_DOCUMENTO.PROC_NFE : TIPO_DOCUMENTO.PROC_NFCE;
	}
}
