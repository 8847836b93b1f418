/*
 * Wraps an NF3e 1.00 status-query request held in one XMLBeans consSitNF3E element. The element is
 * obtained in one of two ways: by parsing existing XML text, or by building it from an access key
 * and an environment. The interested-party document is kept beside the element rather than inside
 * it. Getters read values back from the element and convert them to the project's enum and key
 * types. getXmlText places the element into a new document on every call and serializes it.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsSitNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nf3e1_00.ConsSitNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TConsSitNF3E;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitNf3eV100 implements IXmlConsSitNf3e {

	/**
	 * Shared options that fix the document type, so that parsing and newInstance both bind to the
	 * consSitNF3E schema type.
	 */
	private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(ConsSitNF3EDocument.type);
	private final UCpfCnpj documentoInteressado;
	private final TConsSitNF3E tConsSitNf3e;

	protected XmlConsSitNf3eV100(String xml) {
		try {
			// A malformed input raises XmlException, which is rethrown as the unchecked
			// XmlWrapperException.
			this.tConsSitNf3e = ConsSitNF3EDocument.Factory.parse(xml, XML_OPTIONS).getConsSitNF3E();
			// On parse, the interested document always comes from the emitter CNPJ embedded in the
			// access key carried by the XML.
			this.documentoInteressado = new ChaveAcesso(tConsSitNf3e.getChNF3E()).getCnpjEmitente();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlConsSitNf3eV100(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Passes the key's own emitter CNPJ as the interested document.
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
	}

	protected XmlConsSitNf3eV100(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// A null interested document falls back to the emitter CNPJ of the key.
		this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();

		tConsSitNf3e = ConsSitNF3EDocument.Factory.newInstance(XML_OPTIONS).addNewConsSitNF3E();
		// The version is fixed at 1.00, and the environment is mapped through its string code into
		// the schema enum.
		tConsSitNf3e.setVersao(VERSAO_ME.NF3E_1_00.getVersao());
		tConsSitNf3e.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		tConsSitNf3e.setXServ("CONSULTAR");
		// The key is stored in its unmasked form.
		tConsSitNf3e.setChNF3E(chaveAcesso.getNoMask());
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return documentoInteressado;
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		// Reverse of the constructor mapping: the schema enum's string is looked up as a
		// TIPO_AMBIENTE value.
		return TIPO_AMBIENTE.fromValue(tConsSitNf3e.getTpAmb().toString());
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// A new key object is built on each call from the stored text, tagged with version 1.00.
		return new ChaveAcesso(tConsSitNf3e.getChNF3E(), VERSAO_ME.NF3E_1_00);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		ConsSitNF3EDocument consSitNf3eDocument = ConsSitNF3EDocument.Factory.newInstance(XML_OPTIONS);
		consSitNf3eDocument.setConsSitNF3E(tConsSitNf3e);
		return XmlBeanUtil.xmlText(consSitNf3eDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		return tConsSitNf3e.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version text is resolved together with the NF3E model, because the same version
		// string can exist for other models.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NF3E);
	}

}
