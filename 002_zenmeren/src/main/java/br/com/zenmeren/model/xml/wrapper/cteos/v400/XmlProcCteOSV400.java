/*
 * Parses a cteOSProc document, which holds a CTe OS together with its protocol, from XML text and
 * exposes both parts. The CTe OS and protocol wrappers are created on first request and kept in
 * fields, so later calls return the same instance. Serialization places the parsed proc in a new
 * document, sets its version and passes the text through an XmlBeanUtilAPI step before returning
 * it.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProcCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProtCTeOS;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtilAPI;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.CteOSProcDocument;
import br.inf.portalfiscal.cte4_00.CteOSProcDocument.CteOSProc;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcCteOSV400 implements IXmlProcCTeOS {

	private final CteOSProc proc;
	private IXmlCTeOS cte;
	private IXmlProtCTeOS protCTe;

	public XmlProcCteOSV400(String xml) {
		try {
			// The proc is final and assigned only here. Parse errors become XmlWrapperException,
			// so a constructed object always holds a parsed proc.
			this.proc = CteOSProcDocument.Factory
					.parse(xml, XmlOptionsUtil.xmlOption(CteOSProcDocument.type, "http://www.portalfiscal.inf.br/cte"))
					.getCteOSProc();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		CteOSProcDocument procDoc = CteOSProcDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(CteOSProcDocument.type));
		// Serializing overwrites the proc's versao attribute with the CTE_OS_4_00 version, so
		// calling getXmlText changes the parsed object itself.
		proc.setVersao(VERSAO_ME.CTE_OS_4_00.getVersao());
		procDoc.setCteOSProc(proc);
		String xmlOriginal = XmlBeanUtil.xmlText(procDoc, xmlDecl);
		return XmlBeanUtilAPI.removerAmpAvulsoDoQrCodeCteOs(xmlOriginal);
	}

	@Override
	public String getVersao() {
		// The version comes from the inner CTe OS wrapper, not from the proc's own versao
		// attribute.
		return getXmlDFe().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlCTeOS getXmlDFe() {
		// Creates the wrapper once, only when the proc contains a CTeOS element. Otherwise the
		// method returns null and tries again on the next call.
		if (cte == null && proc != null && proc.getCTeOS() != null) {
			cte = new XmlCteOSV400(proc.getCTeOS());
		}
		return cte;
	}

	@Override
	public IXmlProtCTeOS getXmlProtDFe() {
		if (protCTe == null && proc != null && proc.getProtCTe() != null) {
			protCTe = new XmlProtCteOSV400(proc.getProtCTe());
		}
		return protCTe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		// The signed part is the inner CTe OS, so its wrapper serves as the signable object.
		return this.getXmlDFe();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_CTE_OS;
	}

}
