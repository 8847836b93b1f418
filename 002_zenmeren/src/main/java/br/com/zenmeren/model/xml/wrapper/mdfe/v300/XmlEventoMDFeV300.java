/*
 * Wraps one MDFe 3.00 event (a TEvento and its infEvento child) and reads its fields as domain
 * types such as UF, ambiente, author document, access key, date and sequence. It can be built in
 * three ways: around an existing TEvento, by parsing sanitized XML text, or from parameters, where
 * the detail event's XML is moved into a new infEvento. In the parameter path, and again when the
 * detail is read back, every detEvento start tag is rewritten so its only attribute is the event's
 * versao. The detail wrapper is either given at construction or built on the first getDetEvento
 * call and then cached. getXmlText puts evento into a fresh document for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.EventoMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TCOrgaoIBGE;
import br.inf.portalfiscal.mdfe3_00.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

class XmlEventoMDFeV300 implements IXmlEventoMDFe {

	/**
	 * Root event element; getVersao, the signature checks and getXmlText read it.
	 */
	private final TEvento evento;

	/**
	 * Cached infEvento child that every field getter reads.
	 */
	private final TEvento.InfEvento infEvento;
	/**
	 * Built from chMDFe, or given directly in the parameter constructor; getModelo reads it.
	 */
	private final IChaveAcesso chaveAcesso;
	/**
	 * Not final because it is set in the parameter constructor or, otherwise, filled lazily by
	 * getDetEvento.
	 */
	private IXmlDetEventoMDFe xmlDetEvento;

	/**
	 * Stores the given TEvento reference, so later changes to tEvento show through this wrapper.
	 */
	public XmlEventoMDFeV300(TEvento tEvento) {
		this.evento = tEvento;
		this.infEvento = evento.getInfEvento();
		this.chaveAcesso = new ChaveAcesso(infEvento.getChMDFe(), VERSAO_ME.MDFE_3_00);
	}

	/**
	 * The text is sanitized before parsing, and a parse failure is rethrown as
	 * XmlWrapperException.
	 */
	public XmlEventoMDFeV300(String xml) {
		try {
			this.evento = EventoMDFeDocument.Factory.parse(
							XmlOptionsUtil.sanitizarXml(xml),
							XmlOptionsUtil.xmlOption(EventoMDFeDocument.type, "http://www.portalfiscal.inf.br/mdfe"))
					.getEventoMDFe();
			this.infEvento = evento.getInfEvento();
			this.chaveAcesso = new ChaveAcesso(infEvento.getChMDFe(), VERSAO_ME.MDFE_3_00);
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}

	}

	/**
	 * Builds the event in a new document, then serializes and reparses it so that evento holds the
	 * normalized text; any failure on the way is rethrown as XmlWrapperException.
	 */
	protected XmlEventoMDFeV300(UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso, Date dataEvento, TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, IXmlDetEventoMDFe xmlDetEventoMDFe) {
		try {
			EventoMDFeDocument eventoDocument = EventoMDFeDocument.Factory.newInstance(
					new XmlOptions().setDocumentType(EventoMDFeDocument.type));

			TEvento eventoDFe = eventoDocument.addNewEventoMDFe();
			eventoDFe.setVersao(versao.getVersao());

			TEvento.InfEvento infEvento = eventoDFe.addNewInfEvento();
			infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(uf.getCodIbgeString()));
			infEvento.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
			// The author is always written as CNPJ on this path, although getDocumentoAutorType
			// also accepts a CPF.
			infEvento.setCNPJ(documentoAutor.getNoMask());
			infEvento.setChMDFe(chaveAcesso.getNoMask());
			infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
			infEvento.setTpEvento(tipoEvento.getTipoId().toString());
			infEvento.setNSeqEvento(sequencial.toString());

			// The Id is "ID", then the event type id, then the unmasked key, then the sequence
			// padded with "0" to two characters, so sequence 1 gives "01".
			StringBuilder infEventoId = new StringBuilder();
			infEventoId.append("ID")
					.append(tipoEvento.getTipoId())
					.append(chaveAcesso.getNoMask())
					.append(Texto.alinhaDireitaTruncado(sequencial.toString(), 2, "0"));

			infEvento.setId(infEventoId.toString());

			this.xmlDetEvento = xmlDetEventoMDFe;

			// toEndToken puts the cursor at the close of infEvento, so the moved XML becomes its
			// last child.
			XmlCursor cursorInfEvento = infEvento.newCursor();
			cursorInfEvento.toEndToken();
			// The detail text is parsed on its own; toStartDoc and then toNextToken place the
			// cursor on its first token after the document start, which moveXml carries into
			// infEvento.
			XmlCursor cursorDetEvento = XmlObject.Factory.parse(xmlDetEvento.getXmlText(false), new XmlOptions().setUseDefaultNamespace()).newCursor();
			cursorDetEvento.toStartDoc();
			cursorDetEvento.toNextToken();
			cursorDetEvento.moveXml(cursorInfEvento);

			// The serialize, rewrite and reparse step makes detEvento carry versao equal to this
			// event's version, whatever attributes the detail had.
			String xml = XmlBeanUtil.xmlText(eventoDocument);
			xml = xml.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + versao.getVersao() + "\">");
			this.evento = EventoMDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EventoMDFeDocument.type)).getEventoMDFe();
			this.chaveAcesso = chaveAcesso;
			this.infEvento = infEvento;


		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}


	/**
	 * Getters **
	 */
	public UF getUfRecepcaoType() {
		// Maps the cOrgao IBGE code back to a UF.
		return UF.fromCodigo(infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		// A CPF is returned when present; otherwise the CNPJ is read.
		if (infEvento.isSetCPF()) {
			return new UCpfCnpj(infEvento.getCPF());
		}

		return new UCpfCnpj(infEvento.getCNPJ());
	}

	public MODELO_ME getModelo() {
		// Without an access key, the model falls back to MDFE.
		return this.getChaveAcessoType() != null ? this.getChaveAcessoType().getModelo() : MODELO_ME.MDFE;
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
		// Calling getDetEvento here may trigger its lazy build; with no detail, an empty
		// description is passed.
		String descEvento = this.getDetEvento() != null ? this.getDetEvento().getDescricaoEvento() : "";
		return TIPO_EVENTO_DFE.fromId(this.getModelo(), infEvento.getTpEvento(), descEvento);
	}

	public Integer getSequencial() {
		return Integer.valueOf(infEvento.getNSeqEvento());
	}

	public String getDataEventoString() {
		return infEvento.getDhEvento();
	}

	@Override
	public IXmlDetEventoMDFe getDetEvento() {

		// Built only on first use and then cached; the parameter constructor fills it in advance.
		if (xmlDetEvento == null) {

			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

			// push and pop restore the cursor, because toFirstChild moves it when it succeeds.
			XmlCursor cursor = infEvento.getDetEvento().newCursor();
			cursor.push();
			// Raw text is used only when the cursor is at a document start that has no child
			// element.
			boolean wanRawText = (cursor.isStartdoc() && !cursor.toFirstChild());
			cursor.pop();

			// Takes the plain text value in the raw case, or the markup of the subtree otherwise.
			String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

			// Normalizes the detEvento tag to this event's version, the same way the parameter
			// constructor does.
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + this.getVersao() + "\">");

			// The type is resolved from tpEvento alone, without the description that
			// getTipoEventoType passes.
			TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(this.getModelo(), infEvento.getTpEvento());
			xmlDetEvento = XmlMDFeWrapperFactoryV300.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
		}

		return xmlDetEvento;

	}

	@Override
	public String getVersao() {
		return evento.getVersao();
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return this.getDocumentoAutorType();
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
		// The event counts as signed exactly when a Signature element is present.
		return evento.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {

		if (isDocumentoAssinado()) {
			// The reference digest bytes are Base64-encoded; null is returned when there is no
			// signature.
			return Base64.encodeBase64String(evento.getSignature().getSignedInfo().getReference().getDigestValue());
		}

		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the text into a new, independent wrapper and does not touch this one.
		return new XmlEventoMDFeV300(xml);
	}

	@Override
	public String getXmlText() {
		// Defaults to output without an XML declaration.
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// evento is set into a new document so the namespace options apply to the serialized
		// output.
		EventoMDFeDocument envEventoDocument = EventoMDFeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EventoMDFeDocument.type, "http://www.portalfiscal.inf.br/mdfe"));
		envEventoDocument.setEventoMDFe(evento);
		return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
	}

}
