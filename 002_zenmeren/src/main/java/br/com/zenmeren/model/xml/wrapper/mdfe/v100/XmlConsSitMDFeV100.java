/*
 * Wraps an MDF-e status query (consSitMDFe) for version 1.00, either parsed from XML or built from
 * an access key and environment. Both paths end with one TConsSitMDFe element, plus an
 * interested-party CPF/CNPJ held outside the XML. The getters read from that element, and
 * getXmlText wraps it in a new document on each call. When the caller gives no interested party,
 * the issuer CNPJ taken from the access key is used.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe.ConsSitMDFeDocument;
import br.inf.portalfiscal.mdfe.TAmb;
import br.inf.portalfiscal.mdfe.TConsSitMDFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Consultar situação do MDF-e versão 1.00
 */
class XmlConsSitMDFeV100 implements IXmlConsSitMDFe {

	private final UCpfCnpj documentoInteressado;
	private final TConsSitMDFe consSit;

	/**
	 * Parse failures surface as XmlWrapperException. Here the interested party is the issuer CNPJ
	 * decoded from the parsed chMDFe.
	 */
	protected XmlConsSitMDFeV100(final String xml) {
		try {
			this.consSit = ConsSitMDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsSitMDFeDocument.type)).getConsSitMDFe();
			this.documentoInteressado = new ChaveAcesso(this.consSit.getChMDFe()).getCnpjEmitente();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlConsSitMDFeV100(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
	}

	protected XmlConsSitMDFeV100(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
		// A null documentoInteressado falls back to the issuer CNPJ from the key.
		this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
		this.consSit = ConsSitMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitMDFeDocument.type)).addNewConsSitMDFe();
		// chMDFe holds the key in its getNoMask() form, and the service code is fixed to
		// CONSULTAR.
		this.consSit.setChMDFe(chaveAcesso.getNoMask());
		this.consSit.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.consSit.setVersao(VERSAO_ME.MDFE_1_00.getVersao());
		this.consSit.setXServ("CONSULTAR");
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		return this.documentoInteressado;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.consSit.getTpAmb().toString());
	}

	public ChaveAcesso getChaveAcessoType() {
		// Builds a new ChaveAcesso from the stored key on every call, tagged as MDF-e 1.00.
		return new ChaveAcesso(this.consSit.getChMDFe(), VERSAO_ME.MDFE_1_00);
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	public String getVersao() {
		// The stored version is converted to a String before VERSAO_ME.from maps it for the MDFE
		// model.
		return this.consSit.getVersao().toString();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
	}

	public String getXmlText(final boolean xmlDecl) {
		ConsSitMDFeDocument consSitNFeDocument = ConsSitMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitMDFeDocument.type));
		consSitNFeDocument.setConsSitMDFe(this.consSit);
		return XmlBeanUtil.xmlText(consSitNFeDocument, xmlDecl);
	}
}
