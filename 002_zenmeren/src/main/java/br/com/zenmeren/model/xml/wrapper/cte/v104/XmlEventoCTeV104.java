/*
 * Wraps one CT-e 1.04 event bean (TEvento) behind IXmlEventoCTe. Both constructors fix the bean,
 * its infEvento and an access key built from chCTe, and most getters read infEvento fields and
 * convert them to project types. The model taken from the access key drives the event-type lookup,
 * the version lookup and the reported document type. The signature methods read the bean's
 * Signature element, and getXmlText places the bean in a fresh EventoCTeDocument for output.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte1_04.EventoCTeDocument;
import br.inf.portalfiscal.cte1_04.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlException;

class XmlEventoCTeV104 implements IXmlEventoCTe {

	/**
	 * These three are assigned once in the constructor and never change afterwards.
	 */
	private final TEvento evento;
	private final TEvento.InfEvento infEvento;
	private final IChaveAcesso chaveAcesso;

	public XmlEventoCTeV104(TEvento evento) {
		this.evento = evento;
		this.infEvento = this.evento.getInfEvento();
		this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe());
	}

	protected XmlEventoCTeV104(String xml) {
		try {
			// The text is sanitized first; parse failures become the unchecked
			// XmlWrapperException.
			this.evento = EventoCTeDocument.Factory.parse(XmlOptionsUtil.sanitizarXml(xml), XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEventoCTe(); //$NON-NLS-1$
			infEvento = evento.getInfEvento();
			this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe());
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public UF getUfRecepcaoType() {
		// The cOrgao value is converted to text and looked up as a UF code.
		return UF.fromCodigo(infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		// The author is built from the CNPJ field alone.
		return new UCpfCnpj(infEvento.getCNPJ());
	}

	public MODELO_ME getModelo() {
		// Falls back to CTE when getChaveAcessoType returns null; otherwise the model is read from
		// the key.
		return (getChaveAcessoType() != null) ? getChaveAcessoType().getModelo() : MODELO_ME.CTE;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return chaveAcesso;
	}

	@Override
	public Date getDataEvento() {
		return Data.parseDataXmlWithNoTimezone(infEvento.getDhEvento());
	}

	public TipoEvento getTipoEventoType() {
		// The event type is resolved from the model together with the tpEvento id, so the same id
		// can map differently for different models.
		return TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento());
	}

	public Integer getSequencial() {
		// nSeqEvento is converted with Integer.valueOf.
		return Integer.valueOf(infEvento.getNSeqEvento());
	}

	public String getDataEventoString() {
		// Returns the raw dhEvento text, without the parsing done by getDataEvento.
		return infEvento.getDhEvento();
	}

	@Override
	public IXmlDetEventoCTe getDetEvento() {
		return null;
	}

	@Override
	public String getVersao() {
		return evento.getVersao();
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the same as the author CNPJ.
		return getDocumentoAutorType();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), this.getModelo());
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// A model whose isCte is true gives EVENTO_CTE; any other model gives EVENTO_CTE_OS.
		return getModelo().isCte() ? TIPO_DOCUMENTO.EVENTO_CTE : TIPO_DOCUMENTO.EVENTO_CTE_OS;
	}

	@Override
	public String getTagAssinavel() {
		return "infEvento"; //$NON-NLS-1$
	}

	@Override
	public Boolean isDocumentoAssinado() {
		return evento.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (this.isDocumentoAssinado()) {
			// The raw digest bytes from the signature reference are Base64-encoded; returns null
			// when there is no Signature.
			return Base64.encodeBase64String(evento.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Goes through the String constructor, so the new text is sanitized and re-parsed.
		return new XmlEventoCTeV104(xml);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		EventoCTeDocument envEventoDocument = EventoCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte")); //$NON-NLS-1$
		envEventoDocument.setEventoCTe(evento);
		return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
	}
}
