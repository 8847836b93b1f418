/*
 * Wraps a version 2.00 cancellation-process XML, which holds the cancellation request together
 * with its reply, parsed with XmlBeans. The constructor parses the string once. getXmlText
 * rebuilds a document around the parsed element each time it is called. The request and reply
 * wrappers are created on first access and then reused. The version and document type are fixed
 * values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.ProcCancNFeDocument;
import br.inf.portalfiscal.nfe2_00.TProcCancNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * 
 * Implementação do wrapper para o XmlProcCancelamentoNFe versao 2.00 do DF-e.<br>
 * Não deve ser instanciado diretamente, somente pela
 * {@link br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlNFeWrapperFactoryV200#getXmlProcCancDFe(String)}
 * 
 * 
 *
 */
class XmlProcCancNFeV200 implements IXmlProcCancNFe {

	private final TProcCancNFe procCancNFe;

	private IXmlCancNFe cancNFe;
	private IXmlRetCancNFe retCancNFe;

	/**
	 * Cria novo wrapper a partir do xml.
	 * 
	 * @param xml
	 *          String com o conteúdo do xml
	 */
	protected XmlProcCancNFeV200(String xml) {
		// XmlException is rethrown as XmlWrapperException, which needs no throws clause here, so
		// callers of the factory see a parse failure as an unchecked exception.
		try {
			// carrega o ProcCancNFe
			procCancNFe = ProcCancNFeDocument.Factory
					.parse(xml, new XmlOptions().setDocumentType(ProcCancNFeDocument.type)).getProcCancNFe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// cria novo document que irá conter o procCancNFe
		ProcCancNFeDocument document = ProcCancNFeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ProcCancNFeDocument.type));
		// A fresh document is needed because only the inner procCancNFe element is kept after
		// parsing.
		document.setProcCancNFe(procCancNFe);
		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	@Override
	public String getVersao() {
		return getVersaoType().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_2_00;
	}

	/**
	 * The cancellation request is the part offered for signing.
	 */
	public IXmlAssinavel getXmlAssinavel() {
		return getXmlCanc();
	}

	@Override
	public IXmlCancNFe getXmlCanc() {
		// Built on first use and cached, so repeated calls return the same wrapper over the same
		// parsed element.
		if (cancNFe == null) {
			cancNFe = new XmlCancNFeV200(procCancNFe.getCancNFe());
		}
		return cancNFe;
	}

	@Override
	public IXmlRetCancNFe getXmlRetCanc() {
		if (retCancNFe == null) {
			retCancNFe = new XmlRetCancNFeV200(procCancNFe.getRetCancNFe());
		}
		return retCancNFe;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_CANC_NFE;
	}

}
