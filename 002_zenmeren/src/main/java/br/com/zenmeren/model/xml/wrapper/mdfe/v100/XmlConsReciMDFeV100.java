/*
 * Builds an MDF-e receipt query (consReciMDFe) for version 1.00 and exposes its fields. The
 * constructor creates a fresh XmlBeans document, fills the environment, receipt number and version
 * into its root element, and keeps that element. The getters read back from the element and
 * convert its values to the project's enum and value types. getXmlText wraps the kept element in a
 * new document on each call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe.ConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe.TAmb;
import br.inf.portalfiscal.mdfe.TConsReciMDFe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlConsReciMDFeV100 implements IXmlConsReciMDFe {

	/**
	 * Issuer CPF/CNPJ kept beside the XML; it is not written into the query element.
	 */
	private final UCpfCnpj documentoEmitente;
	private final TConsReciMDFe consReci;

	public XmlConsReciMDFeV100(final UCpfCnpj documentoEmitente, final String numeroRecibo, final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
		this.documentoEmitente = documentoEmitente;
		ConsReciMDFeDocument consReciNFeDocument = ConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciMDFeDocument.type));
		consReci = consReciNFeDocument.addNewConsReciMDFe();
		// The environment enum's string value must match a TAmb literal. The version written below
		// comes from the 1.00 constant.
		consReci.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		consReci.setNRec(numeroRecibo);
		consReci.setVersao(VERSAO_ME.MDFE_1_00.getVersao());
	}

	public UCpfCnpj getDocumentoEmitenteType() {
		return this.documentoEmitente;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.consReci.getTpAmb().toString());
	}

	public String getNumeroRecibo() {
		return this.consReci.getNRec();
	}

	/**
	 * Returns null for a null, empty or whitespace-only receipt number instead of building a
	 * NumeroRecibo.
	 */
	public NumeroRecibo getNumeroReciboType() {
		String numeroRecibo = getNumeroRecibo();
		if (StringUtils.isNotBlank(numeroRecibo)) {
			return new NumeroRecibo(numeroRecibo);
		}
		return null;
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {
		ConsReciMDFeDocument consReciNFeDocument = ConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciMDFeDocument.type));
		consReciNFeDocument.setConsReciMDFe(this.consReci);
		return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
	}

	public String getVersao() {
		return this.consReci.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
	}
}
