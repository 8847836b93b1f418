/*
 * Wraps a CT-e 3.00 inutilization process bean that holds both the request and its return, taken
 * from an existing bean or document or parsed from XML text. The request and return wrappers are
 * built on first access and cached in fields. Version, version type and the signable view all go
 * through the request wrapper. Serialization puts the held bean into a new document on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte3_00.ProcInutCTeDocument;
import br.inf.portalfiscal.cte3_00.TProcInutCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcInutCTeV300 implements IXmlProcInutCTe {
	private final TProcInutCTe tProcInutCTe;

	private IXmlInutCTe inutCTe;
	private IXmlRetInutCTe retInutCTe;

	protected XmlProcInutCTeV300(TProcInutCTe tProcInutCTe) {
		this.tProcInutCTe = tProcInutCTe;
	}

	protected XmlProcInutCTeV300(ProcInutCTeDocument CTeProcDocument) {
		this.tProcInutCTe = CTeProcDocument.getProcInutCTe();
	}

	XmlProcInutCTeV300(String xml) {
		try {
			// The field is final and is assigned inside the try. A parse failure leaves the
			// constructor through an unchecked XmlWrapperException, so callers handle no checked
			// exception.
			this.tProcInutCTe = ProcInutCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ProcInutCTeDocument.type)).getProcInutCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getVersao() {
		return getXmlInut().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return getXmlInut().getVersaoType();
	}

	@Override
	public IXmlInutCTe getXmlInut() {
		// Built once from the inner inutCTe element and reused, so repeated calls return the same
		// wrapper instance.
		if (this.inutCTe == null) {
			this.inutCTe = new XmlInutCTeV300(this.tProcInutCTe.getInutCTe());
		}

		return this.inutCTe;
	}

	@Override
	public IXmlRetInutCTe getXmlRetInut() {
		// Same caching as getXmlInut, but over the retInutCTe element returned by the authority.
		if (this.retInutCTe == null) {
			this.retInutCTe = new XmlRetInutCTeV300(this.tProcInutCTe.getRetInutCTe());
		}

		return this.retInutCTe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		// The signable part is the inutilization request, not the return, so the signature checks
		// run against the inner inutCTe.
		return getXmlInut();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Each call creates a fresh document typed as procInutCTe so the bean serializes under its
		// proper root element.
		ProcInutCTeDocument document = ProcInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcInutCTeDocument.type));
		document.setProcInutCTe(tProcInutCTe);

		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_INUT_CTE;
	}
}
