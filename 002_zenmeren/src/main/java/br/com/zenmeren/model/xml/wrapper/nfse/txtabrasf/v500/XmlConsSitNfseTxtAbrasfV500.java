/*
 * Builds a consultation request bean from an access key and an environment, fixing the version to
 * the 5.00 value, the action to "CONSULTAR", the key without mask and the RPS number taken from
 * the key. The getters read back from that bean or return constants, and getXmlText wraps the bean
 * in a new document for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlConsSitNFSe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfse.ConsSitNFSeDocument;
import br.inf.portalfiscal.nfse.TAmb;
import br.inf.portalfiscal.nfse.TConsSitNFSe;

import org.apache.xmlbeans.XmlOptions;

@SuppressWarnings("serial")
class XmlConsSitNfseTxtAbrasfV500 implements IXmlConsSitNFSe {
	/**
	 * Shared by the creation of the request bean and of each document built in getXmlText.
	 */
	private final static XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(ConsSitNFSeDocument.type); 

	private final UCpfCnpj 		documentoInteressado;
	private final TConsSitNFSe 	tConsSitNFSe;

	/**
	 * The interested party is the issuer CNPJ carried by the access key.
	 */
	protected XmlConsSitNfseTxtAbrasfV500(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
	}

	protected XmlConsSitNfseTxtAbrasfV500(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		super();
		// A null interested document falls back to the issuer CNPJ of the access key.
		this.documentoInteressado = documentoInteressado!=null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
		this.tConsSitNFSe				= ConsSitNFSeDocument.Factory.newInstance(XML_OPTIONS).addNewConsSitNFSe();
		this.tConsSitNFSe.setVersao(VERSAO_ME.BENEFIX_NFSE_5_00.getVersao());
		// The environment goes through its string value into the generated schema enum;
		// getAmbienteType reverses this with toString and TIPO_AMBIENTE.fromValue.
		this.tConsSitNFSe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsSitNFSe.setXServ("CONSULTAR");
		this.tConsSitNFSe.setChNFSe(chaveAcesso.getNoMask());
		this.tConsSitNFSe.setNumRps(chaveAcesso.getNumrDocFiscal());
	}
	
	public String getVersao() {
		return this.tConsSitNFSe.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// The version is resolved from the string stored in the bean, i.e. the one set in the
		// constructor.
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFSE);
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		return documentoInteressado;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tConsSitNFSe.getTpAmb().toString());
	}

	public ChaveAcesso getChaveAcessoType() {
		return null;
	}

	public String getXmlText(boolean xmlDecl) {
	    // A new document is created on each call and given the stored request, so the output
	    // always reflects the bean's current contents.
	    ConsSitNFSeDocument consSitNFSeDocument = ConsSitNFSeDocument.Factory.newInstance(XML_OPTIONS);
	    consSitNFSeDocument.setConsSitNFSe(this.tConsSitNFSe);
		return XmlBeanUtil.xmlText(consSitNFSeDocument, xmlDecl);
	}

	public String getNumeroRecibo() {
		return this.tConsSitNFSe.getNumeroRecibo();
	}

	public Long getNumRps() {
		return this.tConsSitNFSe.getNumRps();
	}

	public String getSerieRps() {
		return null;
	}

	public Integer getTipoRps() {
		return null;
	}

	public String getInscricaoMunicipal() {
		return null;
	}

	public TipoEmissor getTipoEmissor() {
		return TipoEmissor.BENEFIX;
	}
}
