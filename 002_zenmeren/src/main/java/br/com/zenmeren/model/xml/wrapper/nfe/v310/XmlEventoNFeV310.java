/*
 * Wraps one NFe event (TEvento) together with its lot id. It is built from a bare TEvento, parsed
 * from envEvento XML text, or assembled from author, key, date, type and sequence plus a separate
 * detEvento wrapper that is grafted into infEvento. Getters read back from infEvento. getDetEvento
 * rebuilds the detEvento wrapper through XmlNFeWrapperFactoryV310 when none was supplied, and
 * getTipoEventoType uses it for the event description. getXmlText rebuilds an envEvento envelope
 * around the stored event on every call, and the signature methods name infEvento as the element
 * to sign.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.eventos.EnvEventoDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TAmb;
import br.inf.portalfiscal.nfe2_00.eventos.TCOrgaoIBGE;
import br.inf.portalfiscal.nfe2_00.eventos.TEnvEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TTpEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

class XmlEventoNFeV310 implements IXmlEventoNFe {
	/**
	 * Taken from the envelope, from the caller, or fixed to "1" when only a TEvento is given.
	 */
	private final String idLote;
	private final ChaveAcesso chaveAcesso;
	private final TEvento.InfEvento infEvento;
	private final TEvento evento;
	private IXmlDetEventoNFe xmlDetEvento;

	/**
	 * Construtor usado quando há somente o {@link TEvento}
	 *
	 * @param tEvento
	 */
	protected XmlEventoNFeV310(TEvento tEvento) {
		this.idLote = "1";
		this.evento = tEvento;
		this.infEvento = this.evento.getInfEvento();
		// The access key is always read as an NFe 3.10 key, whatever the event version.
		this.chaveAcesso = new ChaveAcesso(this.infEvento.getChNFe(), VERSAO_ME.NFE_3_10);
	}

	/**
	 * Construtor usado quando recebe um xml de um evento de NF-e
	 *
	 * @param xml
	 */
	protected XmlEventoNFeV310(String xml) {
		try {
			// Only the first event of the envelope is kept; any exception, including a missing
			// event, is wrapped in XmlWrapperException.
			TEnvEvento tEnvEvento = EnvEventoDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnvEventoDocument.type)).getEnvEvento();
			this.idLote = tEnvEvento.getIdLote();
			this.evento = tEnvEvento.getEventoArray(0);
			this.infEvento = this.evento.getInfEvento();
			this.chaveAcesso = new ChaveAcesso(this.infEvento.getChNFe(), VERSAO_ME.NFE_3_10);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Construtor padrão.
	 *
	 * @param idLote
	 * @param ufAutor
	 * @param tipoAmbiente
	 * @param documentoAutor
	 * @param chaveAcesso
	 * @param dataEvento
	 * @param tipoEvento
	 * @param sequencial
	 * @param versao
	 * @param xmlDetEventoNFeV310
	 */
	protected XmlEventoNFeV310(String idLote, UF ufAutor, TIPO_AMBIENTE tipoAmbiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso, Date dataEvento, TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, IXmlDetEventoNFe xmlDetEventoNFeV310) {
		try {
			XmlOptions options = new XmlOptions().setDocumentType(EnvEventoDocument.type);
			EnvEventoDocument eventoDoc = EnvEventoDocument.Factory.newInstance(options);
			TEnvEvento tEnvEvento = eventoDoc.addNewEnvEvento();
			this.idLote = idLote;

			final TEvento tevento = tEnvEvento.addNewEvento();
			tevento.setVersao(versao.getVersao());
			TEvento.InfEvento infEvento = tevento.addNewInfEvento();
			// cOrgao is the author UF's IBGE code, looked up as text in the schema enumeration.
			infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(ufAutor.getCodIbgeString()));
			infEvento.setTpAmb(TAmb.Enum.forString(tipoAmbiente.getValueString()));

			// The author goes into either the CPF or the CNPJ element, without mask, depending on
			// the document kind.
			if (documentoAutor.isCpf()) {
				infEvento.setCPF(documentoAutor.getNoMask());
			} else {
				infEvento.setCNPJ(documentoAutor.getNoMask());
			}

			infEvento.setChNFe(chaveAcesso.getNoMask());
			infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
			infEvento.setTpEvento(TTpEvento.Enum.forString(tipoEvento.getTipoId().toString()));
			infEvento.setNSeqEvento(sequencial.toString());
			infEvento.setVerEvento(versao.getVersao());

			// The Id is "ID", then the event type id, then the unmasked key, then the sequence
			// passed through Texto.alinhaDireitaTruncado with width 2 and "0". For example, type
			// 110111 gives an Id that starts with "ID110111".
			StringBuilder eventoId = new StringBuilder();
			eventoId.append("ID").append(tipoEvento.getTipoId()).append(chaveAcesso.getNoMask());
			eventoId.append(Texto.alinhaDireitaTruncado(sequencial.toString(), 2, "0"));
			infEvento.setId(eventoId.toString());

			this.xmlDetEvento = xmlDetEventoNFeV310;

			// insere o detEvento ao final do infEvento
			XmlCursor curPai = infEvento.newCursor();
			curPai.toEndToken();

			// The detEvento text is parsed standalone. toStartDoc followed by toNextToken puts the
			// cursor on its root element start, and moveXml moves that element into infEvento.
			XmlCursor curFilho = XmlObject.Factory.parse(this.xmlDetEvento.getXmlText(false), new XmlOptions().setUseDefaultNamespace()).newCursor();
			curFilho.toStartDoc();
			curFilho.toNextToken();
			curFilho.moveXml(curPai);

			String xml = XmlBeanUtil.xmlText(eventoDoc);
			// Every opening detEvento tag is reduced to a single versao attribute equal to the
			// event version, which also drops any namespace declaration carried from the
			// standalone parse.
			xml = xml.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + versao.getVersao() + "\">");

			// The rewritten text is parsed again, so evento and infEvento refer to the final
			// document rather than the one built above.
			eventoDoc = EnvEventoDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnvEventoDocument.type));
			tEnvEvento = eventoDoc.getEnvEvento();

			this.evento = tEnvEvento.getEventoArray(0);
			this.infEvento = this.evento.getInfEvento();
			// The key object passed in is kept as given rather than being read back from chNFe.
			this.chaveAcesso = chaveAcesso;
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * API a ser usada quando for necessário recuperar o idLote
	 */
	public String getIdLote() {
		return this.idLote;
	}

	/**
	 * A informação sobre a uf retornada aqui não se referencia à uf de
	 * destinatário(s) da nota, mas sim à uf do autor do evento.
	 */
	public UF getUfRecepcaoType() {
		// The UF comes from the author's cOrgao code, not from the note's recipient.
		return UF.fromCodigo(this.infEvento.getCOrgao().toString());
	}

	/**
	 * Informação do ambiente do autor do evento.
	 */
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.infEvento.getTpAmb().toString());
	}

	public UCpfCnpj getDocumentoAutorType() {
		String cnpj = this.infEvento.getCNPJ();
		// CNPJ is preferred, and CPF is used only when no CNPJ element is present.
		return new UCpfCnpj(cnpj != null ? cnpj : this.infEvento.getCPF());
	}

	public MODELO_ME getModelo() {
		// The model follows the access key and falls back to NFE only when no key is held.
		return this.getChaveAcessoType() != null ? this.getChaveAcessoType().getModelo() : MODELO_ME.NFE;
	}

	public ChaveAcesso getChaveAcessoType() {
		return this.chaveAcesso;
	}

	public Date getDataEvento() {
		return Data.parseDataXmlWithNoTimezone(this.getDataEventoString());
	}

	public String getDataEventoString() {
		return this.infEvento.getDhEvento();
	}

	public TipoEvento getTipoEventoType() {
		// An empty description is passed when no detEvento is available.
		String descEvento = this.getDetEvento() != null ? this.getDetEvento().getDescricaoEvento() : "";

		return TIPO_EVENTO_DFE.fromId(this.getModelo(), this.getTipoEvento(), descEvento);
	}

	public Integer getSequencial() {
		return Integer.valueOf(this.infEvento.getNSeqEvento());
	}

	protected String getTipoEvento() {
		String tpEvento;
		try {
			tpEvento = this.infEvento.getTpEvento().toString();
		} catch (XmlValueOutOfRangeException e) {
			// A tpEvento outside the schema enumeration makes the typed getter throw, so its raw
			// text is read from the DOM child named tpEvento.
			tpEvento = DOMUtil.getNodeValue(DOMUtil.getNode("tpEvento", infEvento.getDomNode().getChildNodes()));
		}
		return tpEvento;
	}

	/**
	 * Método alias do {@link XmlEventoNFeV310#getDocumentoAutorType()}.
	 */
	public UCpfCnpj getDocumentoInteressadoType() {
		return this.getDocumentoAutorType();
	}

	public String getVersao() {
		return this.evento.getVersao();
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Chooses the NFe or NFCe event document type from the model of the key.
		return this.getModelo().isNfe() ? TIPO_DOCUMENTO.ENVI_EVENTO_NFE : TIPO_DOCUMENTO.ENVI_EVENTO_NFCE;
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), this.getModelo(), OPERACAO.EVENTO);
	}

	@Override
	public String getTagAssinavel() {
		// infEvento is the element that carries the Id set in the constructor.
		return "infEvento";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		return this.evento.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (this.isDocumentoAssinado()) {
			// The digest bytes of the signature reference are returned as Base64, or null when the
			// event has no Signature.
			return Base64.encodeBase64String(this.evento.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses a full envEvento text, for example one returned after signing, into a new
		// wrapper.
		return new XmlEventoNFeV310(xml);
	}

	@Override
	public IXmlDetEventoNFe getDetEvento() {
		// Only the two constructors that take no detEvento leave this null, so the wrapper is
		// built once on first use.
		if (this.xmlDetEvento == null) {

			XmlOptions options = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl()
					.setSaveAggressiveNamespaces();

			// Same cursor handling as in the envelope wrapper: raw text is taken only for an empty
			// document, and otherwise the detEvento element is saved as XML.
			XmlCursor xmlCursor = this.infEvento.getDetEvento().newCursor();
			xmlCursor.push();
			boolean wantRaw = xmlCursor.isStartdoc() && !xmlCursor.toFirstChild();
			xmlCursor.pop();
			String trecho = wantRaw ? xmlCursor.getTextValue() : xmlCursor.xmlText(options);
			// The opening tag is rewritten to carry only the event version, matching what the main
			// constructor produces.
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + this.getVersao() + "\">");

			TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(this.getModelo(), this.getTipoEvento());
			// The factory picks the detEvento wrapper class from the event type resolved by model
			// and tpEvento.
			this.xmlDetEvento = XmlNFeWrapperFactoryV310.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
		}
		return this.xmlDetEvento;
	}

	/**
	 * Efetua a serialização do xml
	 */
	@Override
	public String toString() {
		return this.getXmlText();
	}

	/**
	 * Efetua a serialização do xml
	 */
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	/**
	 * Efetua a serialização do xml
	 */
	@Override
	public String getXmlText(boolean comDeclaracaoXml) {
		// A fresh envelope is built on every call with the stored idLote and the event's version,
		// and it holds exactly this one event.
		XmlOptions options = new XmlOptions().setDocumentType(EnvEventoDocument.type);
		EnvEventoDocument eDoc = EnvEventoDocument.Factory.newInstance(options);
		TEnvEvento tEnvEvento = eDoc.addNewEnvEvento();
		tEnvEvento.setIdLote(this.idLote);
		tEnvEvento.setVersao(this.evento.getVersao());
		TEvento[] array = new TEvento[] { this.evento };
		tEnvEvento.setEventoArray(array);
		return XmlBeanUtil.xmlText(eDoc, comDeclaracaoXml);
	}
}
