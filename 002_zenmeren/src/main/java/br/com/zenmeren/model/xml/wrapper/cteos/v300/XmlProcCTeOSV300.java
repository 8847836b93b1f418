/*
 * Parses a processed CT-e OS document from XML text and provides wrappers for its CTeOS and
 * protCTe children. The constructor parses eagerly and turns XmlException into
 * XmlWrapperException. getXmlDFe and getXmlProtDFe build their wrappers on first use and cache
 * them afterward. The version queries and the signable view all delegate to the document wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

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
import br.inf.portalfiscal.cte3_00.CteOSProcDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcCTeOSV300 implements IXmlProcCTeOS {
	private final CteOSProcDocument.CteOSProc proc;
	private IXmlCTeOS cte;
	private IXmlProtCTeOS protCTe;

	public XmlProcCTeOSV300(String xml) {
		try {
			this.proc = CteOSProcDocument.Factory
					.parse(xml,
							XmlOptionsUtil.xmlOption(CteOSProcDocument.type, "http://www.portalfiscal.inf.br/cte"))
					.getCteOSProc();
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
		// Serialization places proc in a fresh document and sets its versao attribute to the
		// CTE_OS_3_00 value. This changes proc itself, so later reads of proc also see that
		// version.
		CteOSProcDocument procDoc = CteOSProcDocument.Factory.newInstance(new XmlOptions().setDocumentType(CteOSProcDocument.type));
		proc.setVersao(VERSAO_ME.CTE_OS_3_00.getVersao());
		procDoc.setCteOSProc(proc);

		String xmlOriginal = XmlBeanUtil.xmlText(procDoc, xmlDecl);
		// Corrigir xml
		return XmlBeanUtilAPI.removerAmpAvulsoDoQrCodeCteOs(xmlOriginal);
	}

	public String getVersao() {
		// Depends on getXmlDFe, which returns null when the processed XML has no CTeOS element.
		return getXmlDFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlDFe().getVersaoType();
	}

	@Override
	public IXmlCTeOS getXmlDFe() {
		// The wrapper is cached after the first successful build. While the CTeOS element is
		// missing, the field stays null and the build is tried again on each call.
		if (this.cte == null && this.proc != null && this.proc.getCTeOS() != null) {
			this.cte = new XmlCTeOSV300(this.proc.getCTeOS());
		}

		return this.cte;
	}

	@Override
	public IXmlProtCTeOS getXmlProtDFe() {
		// Same lazy caching as getXmlDFe, applied to the protCTe element.
		if (this.protCTe == null && this.proc != null && this.proc.getProtCTe() != null) {
			this.protCTe = new XmlProtCTeOSV300(this.proc.getProtCTe());
		}

		return this.protCTe;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlDFe();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_CTE_OS;
	}
}
