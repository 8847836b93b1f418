/*
 * Wraps a CT-e 4.00 eventoCTe XMLBeans document. An instance is created from an existing TEvento,
 * by parsing XML text (the path newInstance uses), or by assembling a new event from parameters.
 * The assembling path splices in the detail XML produced by an IXmlDetEventoCTe and then reparses
 * the whole event. The getters turn infEvento fields into project types. getDetEvento lazily
 * rebuilds a detail wrapper from the stored detEvento through XmlCteWrapperFactoryV400, and
 * getXmlText serializes the current evento inside a fresh document.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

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
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.EventoCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TCOrgaoIBGE;
import br.inf.portalfiscal.cte4_00.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class XmlEventoCteV400 implements IXmlEventoCTe {
	
	/**
	 * Built from chCTe by the two parsing constructors. The assembling constructor uses the
	 * caller's key as given.
	 */
	private final IChaveAcesso chaveAcesso;
	private TEvento evento;
	private TEvento.InfEvento infEvento;
	/**
	 * Set only by the assembling constructor. Otherwise it stays null until getDetEvento fills and
	 * caches it.
	 */
	private IXmlDetEventoCTe xmlDetEventoCTe;
	
	public XmlEventoCteV400(TEvento evento) {
		super();
		this.evento = evento;
		this.infEvento = evento.getInfEvento();
		this.chaveAcesso = new ChaveAcesso(this.infEvento.getChCTe(), VERSAO_ME.CTE_4_00);
	}
	
	/**
	 * The text is normalized by prepararXml before parsing, and any XmlException is wrapped in
	 * XmlWrapperException.
	 */
	protected XmlEventoCteV400(String xml) {
		super();

		try {			
			evento = EventoCTeDocument.Factory.parse(prepararXml(xml), XmlOptionsUtil.xmlOption(EventoCTeDocument.type,"http://www.portalfiscal.inf.br/cte")).getEventoCTe();
			infEvento = evento.getInfEvento();
			chaveAcesso = new ChaveAcesso(infEvento.getChCTe(), VERSAO_ME.CTE_4_00); 
			
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	/**
	 * Steps run in this order: fill the infEvento fields, compose the Id, splice in the detail,
	 * rewrite its version attribute, then reparse. Any exception along the way is wrapped in
	 * XmlWrapperException.
	 */
	public XmlEventoCteV400(UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, 
			IChaveAcesso chaveAcesso, Date dataEvento, 
			TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, IXmlDetEventoCTe xmlDetEventoCTe) {
		
		try {
			
			EventoCTeDocument eventoDocument = EventoCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
			evento = eventoDocument.addNewEventoCTe();
			evento.setVersao(versao.getVersao());
			
			infEvento = evento.addNewInfEvento();
			infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(uf.getCodIbgeString()));
			infEvento.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
			// Exactly one of CPF or CNPJ is set, decided by isCpf, and getDocumentoAutorType reads
			// it back the same way.
			if (documentoAutor.isCpf()) {
				infEvento.setCPF(documentoAutor.getNoMask());
			} else {
				 infEvento.setCNPJ(documentoAutor.getNoMask());
			}		
				
			this.chaveAcesso = chaveAcesso;
			infEvento.setChCTe(this.chaveAcesso.getNoMask());
			
			infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
			infEvento.setTpEvento(tipoEvento.getTipoId().toString());
			infEvento.setNSeqEvento(sequencial.toString());
			
			// The Id is "ID", then the event type id, then the unmasked access key, then the
			// sequence text fitted to width 3 with "0" as filler.
			StringBuilder infEventoId = new StringBuilder();
			infEventoId.append("ID").append(tipoEvento.getTipoId())
				.append(this.chaveAcesso.getNoMask()).append(Texto.alinhaDireitaTruncado(sequencial.toString(), 3, "0"));
			infEvento.setId(infEventoId.toString());
			
			this.xmlDetEventoCTe = xmlDetEventoCTe;
			
			// Ponteiro para uma posição fixa no Documento
            XmlCursor cursorInfEvento = infEvento.newCursor();
            // The end token of infEvento is the spot just before its closing tag, so the moved
            // fragment becomes the last child of infEvento, after the fields set above.
            cursorInfEvento.toEndToken();
            
            // Ponteiro para uma posição fixa no Documento
            XmlCursor cursorDetEvento = XmlObject.Factory.parse(this.xmlDetEventoCTe.getXmlText(false), new XmlOptions().setUseDefaultNamespace()).newCursor();
            // The token right after the document start is the detEvento start element when the
            // fragment begins with it, so moveXml carries that whole element with its content.
            cursorDetEvento.toStartDoc();
            cursorDetEvento.toNextToken();
            
            // Moves the element with its content out of the parsed fragment and into infEvento,
            // leaving the fragment without it.
            cursorDetEvento.moveXml(cursorInfEvento);
            // Agora o ponteiro cursorDetEvento está sobre o detEvento
            // inserido dentro do infEvento.
            
            String xml = XmlBeanUtil.xmlText(eventoDocument);
            
            // Ajustando o versaoEvento do detEvento para a versão do evento
            xml = xml.replaceAll("<detEvento[^>]*>", "<detEvento versaoEvento=\"" + versao.getVersao() + "\">"); 
            
            // Recarregando o documento com base no xml que havia sido alterado manualmente
            eventoDocument = EventoCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
			evento = eventoDocument.getEventoCTe();
			infEvento = evento.getInfEvento();
            
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	private String prepararXml(String xml) {		
		// Every "cte:" occurrence is removed, text content included. Then the first eventoCTe
		// start tag is replaced by one carrying the same default namespace used in the parse
		// options and versao="4.00", which unifies prefixed and unprefixed input.
		return xml.replaceAll("cte:", "")
				.replaceFirst("<eventoCTe[^>]*>", "<eventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">");
	}

	public UF getUfRecepcaoType() {
		return UF.fromCodigo(infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		if (infEvento.isSetCPF()) {
			return new UCpfCnpj(infEvento.getCPF());
		} else {
			return new UCpfCnpj(infEvento.getCNPJ());
		}
	}
	
	public MODELO_ME getModelo() {
		// Taken from the access key, falling back to MODELO_ME.CTE when no key is held.
		return this.getChaveAcessoType() != null ? this.getChaveAcessoType().getModelo() : MODELO_ME.CTE;
	}
	
	@Override
	public IChaveAcesso getChaveAcessoType() {
		return chaveAcesso;
	}

	@Override
	public Date getDataEvento() {
		// Parses the dhEvento text as stored in infEvento.
		return Data.parseDataXmlWithNoTimezone(infEvento.getDhEvento());
	}

	public TipoEvento getTipoEventoType() {
		// The detail's descricaoEvento, or "" when getDetEvento returns null, is passed along so
		// TIPO_EVENTO_DFE can tell apart event types that share one id.
		String descEvento = this.getDetEvento() != null ? this.getDetEvento().getDescricaoEvento() : "";
		return TIPO_EVENTO_DFE.fromId(this.getModelo(), infEvento.getTpEvento(), descEvento);
	}

	public Integer getSequencial() {
		// Throws NumberFormatException when nSeqEvento is not numeric.
		return Integer.valueOf(infEvento.getNSeqEvento());
	}

	public String getDataEventoString() {
		return infEvento.getDhEvento();
	}

	@Override
	public String getVersao() {
		return evento.getVersao();
	}

	@Override
	public IXmlDetEventoCTe getDetEvento() {
		// Built at most once per instance, and later calls return the cached wrapper.
		if (this.xmlDetEventoCTe == null) {
						
			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
			
			XmlCursor cursor = infEvento.getDetEvento().newCursor();
			// push saves the position, because the toFirstChild test below may move the cursor and
			// pop must restore it before the text is read.
			cursor.push();
			
			// True only when the cursor is at a document start and no child element exists. In
			// that case the plain text value is used instead of the markup.
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			
			cursor.pop();
			String trecho =  wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
			// Same version rewrite as in the assembling constructor, so the detail carries the
			// event versao in versaoEvento.
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versaoEvento=\"" + this.getVersao() + "\">");
						
			TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(this.getModelo(), infEvento.getTpEvento());
							
			// The factory chooses the wrapper class from the event type and receives the detail
			// XML text.
			this.xmlDetEventoCTe = XmlCteWrapperFactoryV400.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
		}
		
		return this.xmlDetEventoCTe;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_4_00;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the author document, taken from the same CPF or CNPJ.
		return getDocumentoAutorType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Returns EVENTO_CTE when the model is CT-e and EVENTO_CTE_OS for any other model.
		return getModelo().isCte() ? TIPO_DOCUMENTO.EVENTO_CTE : TIPO_DOCUMENTO.EVENTO_CTE_OS;
	}

	@Override
	public String getTagAssinavel() {
		// Names infEvento as the element to be signed, which matches the Id composed in the
		// assembling constructor.
		return "infEvento";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		return evento.getSignature() != null;
	}
	
	@Override
	public String getDigestValueSignature() {
		if (this.isDocumentoAssinado()) {
			// Base64-encodes the DigestValue bytes of the signature's reference, and returns null
			// when the event has no signature.
			return Base64.encodeBase64String(evento.getSignature().getSignedInfo().getReference().getDigestValue());
		} else {
			return null;
		}
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Goes through the protected parsing constructor, so prepararXml normalizes the text
		// first.
		return new XmlEventoCteV400(xml);
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document wrapper is created on every call to hold evento, and the flag controls
		// whether the output has an XML declaration.
		EventoCTeDocument envEventoDocument = EventoCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
		envEventoDocument.setEventoCTe(evento);
		return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
	}
}
