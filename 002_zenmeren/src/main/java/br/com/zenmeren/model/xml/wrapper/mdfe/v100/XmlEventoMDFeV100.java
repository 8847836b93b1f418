/*
 * Wraps an MDF-e event (eventoMDFe) for version 1.00, built either from an XmlBeans TEvento or
 * from sanitized XML text. Both constructors keep the event, its infEvento, and an access key made
 * from chMDFe. Most getters read infEvento fields and convert them to project types. getDetEvento
 * extracts and wraps the event detail lazily through the 1.00 wrapper factory, and
 * getTipoEventoType depends on that detail's description. The signing methods report the infEvento
 * tag, whether a Signature is present, and its digest.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe.EventoMDFeDocument;
import br.inf.portalfiscal.mdfe.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlEventoMDFeV100 implements IXmlEventoMDFe {

	private final TEvento evento;
	private final TEvento.InfEvento infEvento;
	private final ChaveAcesso chaveAcesso;
	/**
	 * Filled on the first getDetEvento call and reused afterwards.
	 */
	private IXmlDetEventoMDFe detEvento;

	public XmlEventoMDFeV100(TEvento tEvento) {
		this.evento = tEvento;
		this.infEvento = evento.getInfEvento();
		this.chaveAcesso = new ChaveAcesso(infEvento.getChMDFe(), VERSAO_ME.MDFE_1_00);
	}

	public XmlEventoMDFeV100(String xml) {
		try {
			this.evento = EventoMDFeDocument.Factory.parse(XmlOptionsUtil.sanitizarXml(xml), XmlOptionsUtil.xmlOption(EventoMDFeDocument.type, "http://www.portalfiscal.inf.br/mdfe"))
					.getEventoMDFe();
			this.infEvento = this.evento.getInfEvento();
			this.chaveAcesso = new ChaveAcesso(infEvento.getChMDFe(), VERSAO_ME.MDFE_1_00);
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public UF getUfRecepcaoType() {
		// cOrgao is looked up as a UF code through its string form.
		return UF.fromCodigo(this.infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.infEvento.getTpAmb().toString());
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		return new UCpfCnpj(this.infEvento.getCNPJ());
	}

	public MODELO_ME getModelo() {
		// The model comes from the access key, with MDFE as the value when the key is null.
		return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.MDFE;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		return this.chaveAcesso;
	}

	@Override
	public Date getDataEvento() {
		return Data.parseDataXmlWithNoTimezone(this.infEvento.getDhEvento());
	}

	public TipoEvento getTipoEventoType() {
		// Calling getDetEvento here builds and caches the detail wrapper if needed. The
		// description refines the event type lookup and is empty when there is no detail.
		String descEvento = getDetEvento() != null ? getDetEvento().getDescricaoEvento() : "";
		return TIPO_EVENTO_DFE.fromId(getModelo(), this.infEvento.getTpEvento(), descEvento);
	}

	public Integer getSequencial() {
		// nSeqEvento must be numeric, or Integer.valueOf throws NumberFormatException.
		return Integer.valueOf(this.infEvento.getNSeqEvento());
	}

	public String getDataEventoString() {
		return this.infEvento.getDhEvento();
	}

	@Override
	public IXmlDetEventoMDFe getDetEvento() {
		if (this.detEvento == null) {
			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
			XmlCursor cursor = this.infEvento.getDetEvento().newCursor();
			cursor.push();
			// push and pop return the cursor to the detEvento start. Raw text is used only at a
			// document start with no child element.
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			cursor.pop();
			String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
			// Every detEvento start tag is replaced with one that holds only the event's version.
			// For example, with event version 1.00, <detEvento versao="x" xmlns="y"> becomes
			// <detEvento versao="1.00">.
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + getVersao() + "\">");
			// This lookup uses only the model and tpEvento. The type and the rewritten text go to
			// the 1.00 factory, which returns the detail wrapper.
			TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento());
			detEvento = XmlMDFeWrapperFactoryV100.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
		}
		return this.detEvento;
	}

	@Override
	public String getVersao() {
		return this.evento.getVersao();
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return getDocumentoAutorType();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), getModelo());
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.EVENTO_MDFE;
	}

	@Override
	public String getTagAssinavel() {
		return "infEvento";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// Signed here only means that the event element has a Signature child.
		return this.evento.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// The raw digest bytes of the signature's Reference are returned as Base64 text.
			return Base64.encodeBase64String(this.evento.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(final String xml) {
		// Builds a separate wrapper from the given XML and leaves this instance unchanged.
		return new XmlEventoMDFeV100(xml);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// The document options come from XmlOptionsUtil with the MDF-e namespace, the same options
		// the string constructor parses with.
		EventoMDFeDocument envEventoDocument = EventoMDFeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EventoMDFeDocument.type, "http://www.portalfiscal.inf.br/mdfe"));
		envEventoDocument.setEventoMDFe(this.evento);
		return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
	}
}
