/*
 * Builds NF-e entities from parsed XML wrappers: a bare note, a note with its authorization
 * protocol, a sending batch, an event and a processed event. Each public build method has a
 * one-argument form that creates a fresh entity and a two-argument form that fills a given one.
 * The two-argument form casts to the NF-e types, lets the superclass fill the common fields, and
 * then adds NF-e fields. It then stores the raw XML as a document on the entity. The wrapper forms
 * call the inner builder on the same entity first, so their own document step runs last and
 * decides the stored name and content.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.nfe.AutorizadoNFe;
import br.com.zenmeren.model.entidades.nfe.DocumentoEventoNFe;
import br.com.zenmeren.model.entidades.nfe.DocumentoNFe;
import br.com.zenmeren.model.entidades.nfe.EventoNFe;
import br.com.zenmeren.model.entidades.nfe.NFe;
import br.com.zenmeren.model.entidades.nfe.NFeReferenciada;
import br.com.zenmeren.model.entidades.nfe.ObservacaoContribuinteNFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NFeXmlWrapperToEntity extends AbstractXmlWrapperToEntity {
	/**
	 * Single shared instance returned by getInstance; this class declares no other fields.
	 */
	private static final NFeXmlWrapperToEntity INSTANCE = 
			new NFeXmlWrapperToEntity();

	private NFeXmlWrapperToEntity() {
		super();
	}

	public static NFeXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}
	
	@Override
	public EventoNFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
		return buildProcEventoDFe(new EventoNFe(), xmlProcEventoDFe);
	}
	
	@Override
	public EventoNFe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
		// Both casts throw ClassCastException when given entities or wrappers that are not the
		// NF-e variants.
		EventoNFe eventoNFe = (EventoNFe) eventoDFe;
		IXmlProcEventoNFe xmlProcEventoNFe = (IXmlProcEventoNFe) xmlProcEventoDFe;
		IXmlRetEventoNFe xmlRetEvento = xmlProcEventoNFe.getXmlRetEvento();
		eventoNFe = (EventoNFe) super.buildProcEventoDFe(eventoNFe, xmlProcEventoNFe);
		// The inner event builder attaches an eventoNFE document, and preencherProcEventoNFeDoc at
		// the end replaces it with a new procEventoNFE document holding the full processed XML.
		eventoNFe = buildEventoDFe(eventoNFe, xmlProcEventoNFe.getXmlEvento());
		
		// The recipient document in the return part is optional; when it is present it is stored
		// without its mask.
		UCpfCnpj destinatarioType = xmlRetEvento.getDocumentoDestinatarioType();
		eventoNFe.setDocumentoDestinatario(destinatarioType != null? destinatarioType.getNoMask() : null);
		eventoNFe.setEmailDestinatario(xmlRetEvento.getEmailDestinatario());
		
		return preencherProcEventoNFeDoc(eventoNFe, xmlProcEventoNFe);
	}
	
	@Override
	public EventoNFe buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
		return buildEventoDFe(new EventoNFe(), xmlEventoDFe);
	}
	
	@Override
	public EventoNFe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		EventoNFe eventoNFe = (EventoNFe) eventoDFe;
		IXmlEventoNFe xmlEventoNFe = (IXmlEventoNFe) xmlEventoDFe;
		eventoNFe = (EventoNFe) super.buildEventoDFe(eventoNFe, xmlEventoNFe);
		eventoNFe.setIdLote(xmlEventoNFe.getIdLote());
		
		return preencherEventoNFeDoc(eventoNFe, xmlEventoNFe);
	}

	@Override
	public NFe buildProcDFe(IXmlProcDFe xmlProcDFe) {
		return buildProcDFe(new NFe(), xmlProcDFe);
	}
	
	@Override
	public NFe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		NFe nfe = (NFe) dfe;
		IXmlProcNFe xmlProcNFe = (IXmlProcNFe) xmlProcDFe;
		nfe = (NFe) super.buildProcDFe(nfe, xmlProcNFe);
		// buildDFe fills the note fields and writes the first document as nfe-…;
		// preencherProcDFeDoc below reuses that same document and overwrites it with the procNFE
		// name and the whole processed XML.
		nfe = buildDFe(nfe, xmlProcNFe.getXmlDFe());
		
		// The protocol part is dereferenced without a check, so a processed note must carry one.
		nfe.setMensagemFisco(xmlProcNFe.getXmlProtDFe().getMensagemFisco());
		nfe.setCodigoMensagemFisco(xmlProcNFe.getXmlProtDFe().getCodigoMensagemFisco());
		
		preencherProcDFeDoc(nfe, xmlProcNFe);
		return nfe;
	}

	@Override
	public NFe buildDFe(IXmlDFe xmlDFe) {
		IXmlNFe xmlNFe = (IXmlNFe) xmlDFe;
		return buildDFe(new NFe(), xmlNFe);
	}

	@Override
	public NFe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		NFe nfe = (NFe) dfe;
		IXmlNFe xmlNFe = (IXmlNFe) xmlDFe;
		nfe = (NFe) super.buildDFe(nfe, xmlNFe);
		nfe.setTipo(xmlNFe.getTipo());
		nfe.setFinalidade(xmlNFe.getFinalidade());
		nfe.setCfop(xmlNFe.getCfop());
		// StringUtils.left caps text at 60 characters and passes null through, so a 75-character
		// nature of operation keeps its first 60.
		nfe.setNaturezaOperacao(StringUtils.left(xmlNFe.getNaturezaOperacao(),
				60));
		nfe.setIndicadorPagamento(xmlNFe.getIndicadorPagamento());
		nfe.setIndicadorConsumidorFinal(xmlNFe.getIndicadorConsumidorFinal());
		nfe.setIndicadorPresenca(xmlNFe.getIndicadorPresenca());
		nfe.setValorIcms(xmlNFe.getValorIcms());
		nfe.setValorIcmsSubstituicao(xmlNFe.getValorIcmsSubstituicao());
		nfe.setValorTributos(xmlNFe.getValorTributos());
		nfe.setModalidadeFrete(xmlNFe.getModalidadeFrete());
		nfe.setPlacaVeiculo(xmlNFe.getPlacaVeiculo());
		// The vehicle state is optional; its IBGE code is boxed as an Integer, or null when
		// absent.
		nfe.setUfVeiculo(xmlNFe.getUfVeiculoType() != null ? 
				Integer.valueOf(xmlNFe.getUfVeiculoType().getCodIbge()) : null);
		nfe.setRazaoSocialDestinatario(StringUtils.left(xmlNFe
				.getRazaoSocialDestinatario(), 60));
		// Unlike the transporter and separate-body fields, the recipient document and state are
		// read without null checks, so the XML must contain both.
		nfe.setDocumentoDestinatario(xmlNFe
				.getDocumentoDestinatarioType().getNoMask());
		nfe.setUfDestinatario(xmlNFe
				.getUfDestinatarioType().getCodIbge());
		nfe.setEmailDestinatario(xmlNFe.getEmailDestinatario());
		nfe.setRazaoSocialTransportador(StringUtils.left(xmlNFe
				.getRazaoSocialTransportador(), 60));
		nfe.setDocumentoTransportador(xmlNFe.getDocumentoTransportadorType() != null ? 
				xmlNFe.getDocumentoTransportadorType().getNoMask() : null);
		nfe.setUfTransportador(xmlNFe.getUfTransportadorType() != null ? 
				Integer.valueOf(xmlNFe.getUfTransportadorType().getCodIbge()) : null);
		nfe.setNomeOrgaoAvulsa(StringUtils.left(xmlNFe
				.getNomeOrgaoAvulsa(), 60));
		nfe.setDocumentoOrgaoAvulsa(xmlNFe.getDocumentoOrgaoAvulsaType() != null ? 
				xmlNFe.getDocumentoOrgaoAvulsaType().getNoMask() : null);
		nfe.setUfOrgaoAvulsa(xmlNFe.getUfOrgaoAvulsaType() != null ? 
				Integer.valueOf(xmlNFe.getUfOrgaoAvulsaType().getCodIbge()) : null);
		// Contingency justification gets a wider cap of 255 characters.
		nfe.setJustificativaContingencia(StringUtils.left(xmlNFe
				.getJustificativaContingencia(), 255));
		nfe.setDataContingencia(xmlNFe.getDataContingencia());
		nfe.setCodigoMunicipioEmitente(xmlNFe.getCodigoMunicipioEmitente());
		nfe.setInformacaoPedido(xmlNFe.getCompra() != null ? xmlNFe.getCompra()
				.getXPed() : null);

		// Observations are processed after the scalar fields, so special keys in them can set
		// carga, rota, numeroPedido and similar fields on the same entity.
		nfe = preencherAutorizados(nfe, xmlNFe);
		preencherInfAdic(nfe, xmlNFe);
		preencherDFeDoc(nfe, xmlNFe);
		setChavesAcessoNFesReferenciadas(nfe,xmlNFe);
		return nfe;
	}

	@Override
	public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
		return buildEnviDFe(new NFe(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		NFe nfe = (NFe) dfe;
		IXmlEnviNFe xmlEnviNFe = (IXmlEnviNFe) xmlEnviDFe;
		IXmlNFe xmlNFe = xmlEnviNFe.getDFe();
		nfe = (NFe) super.buildEnviDFe(nfe, xmlEnviNFe);
		// Fills the same entity and its first document; preencherEnviDFeDoc then renames that
		// document envinfe-… and stores the batch XML in it.
		buildDFe(nfe, xmlNFe);
		
		preencherEnviDFeDoc(nfe, xmlEnviNFe);
		return nfe;
	}

	/**
	 * Keeps one document per note: the first existing document is reused, otherwise a new one is
	 * created. Tamanho is the character count of the XML string, not its encoded byte size.
	 */
	private NFe preencherEnviDFeDoc(NFe dfe, IXmlEnviDFe xmlEnviDFe) {
		DocumentoNFe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoNFe(dfe);
		} else {
			documentoDFe = (DocumentoNFe) dfe.getDocumentos().get(0);
		}
		
		documentoDFe.setNome("envinfe-"+dfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlEnviDFe.getXmlText());
		documentoDFe.setTamanho(xmlEnviDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());
		
		// The list is still empty only when a new document was created above, so a new document is
		// appended once and a reused one is not added again.
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			dfe.getDocumentos().add(documentoDFe);
		}
		
		return dfe;
	}
	
	/**
	 * Same reuse-or-create pattern, here naming the document procNFE-<chave>.xml with the
	 * processed XML.
	 */
	private NFe preencherProcDFeDoc(NFe nfe, IXmlProcNFe xmlProcNFe) {
		DocumentoNFe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(nfe.getDocumentos())) {
			documentoDFe = new DocumentoNFe(nfe);
		} else {
			documentoDFe = (DocumentoNFe) nfe.getDocumentos().get(0);
		}
		
		documentoDFe.setNome("procNFE-"+nfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(nfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(nfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlProcNFe.getXmlText());
		documentoDFe.setTamanho(xmlProcNFe.getXmlText().length());
		documentoDFe.setTipoEmissao(nfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlProcNFe.getTipoDocumentoType());
		
		if (CollectionUtils.sizeIsEmpty(nfe.getDocumentos())) {
			nfe.getDocumentos().add(documentoDFe);
		}
		
		return nfe;
	}

	/**
	 * Adds one authorized entry per listed document; whether a repeated document is skipped
	 * depends on AutorizadoNFe's equals.
	 */
	public NFe preencherAutorizados(NFe nfe, IXmlNFe xmlNFe) {
		if (CollectionUtils.isNotEmpty(xmlNFe.getDocumentosAutorizados())) {
			for (String doc : xmlNFe.getDocumentosAutorizados()) {
				AutorizadoNFe autorizadoDFe = new AutorizadoNFe();
				autorizadoDFe.setDFe(nfe);
				autorizadoDFe.setDocumentoAutorizado(doc);
				autorizadoDFe.setTipoMigracao(nfe.getTipoMigracao());
				
				if (!nfe.getAutorizados().contains(autorizadoDFe)) {
					nfe.getAutorizados().add(autorizadoDFe);	
				}
			}
		}
		
		return nfe;
	}

	private NFe preencherInfAdic(NFe dfe, IXmlNFe xmlDFe) {
		IXmlInfAdic infAdic = xmlDFe.getInfAdic();
		
		// A missing additional-info block or observation list adds nothing.
		if (infAdic != null && infAdic.getObsCont() != null) {
			List<IXmlObsCont> obsCont = infAdic.getObsCont();
			
			for (IXmlObsCont xmlObsCont : obsCont) {
				ObservacaoContribuinteNFe obsNFe = new ObservacaoContribuinteNFe();
				obsNFe.setDFe(dfe);
				obsNFe.setChave(xmlObsCont.getXCampo());
				// Observation values are capped at 160 characters before being matched against the
				// special keys.
				obsNFe.setValor(StringUtils.left(xmlObsCont.getXTexto(), 160));
					
				// Runs before the duplicate check, so a repeated observation can still set the
				// special fields even though it is not stored twice.
				verificaCamposAdicionaisObsCont(dfe, obsNFe);
					
				if (!dfe.getObservacoesContribuinte().contains(obsNFe)) {
					dfe.getObservacoesContribuinte().add(obsNFe);	
				}
			}
		}
		
		return dfe;
	}
	
	/**
	 * Same reuse-or-create pattern, here naming the document nfe-<chave>.xml with the bare note
	 * XML.
	 */
	private NFe preencherDFeDoc(NFe nfe, IXmlNFe xmlNFe) {
		DocumentoNFe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(nfe.getDocumentos())) {
			documentoDFe = new DocumentoNFe(nfe);
		} else {
			documentoDFe = (DocumentoNFe) nfe.getDocumentos().get(0);
		}
		
		documentoDFe.setNome("nfe-"+nfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(nfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(nfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlNFe.getXmlText());
		documentoDFe.setTamanho(xmlNFe.getXmlText().length());
		documentoDFe.setTipoEmissao(nfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlNFe.getTipoDocumentoType());
		
		if (CollectionUtils.sizeIsEmpty(nfe.getDocumentos())) {
			nfe.getDocumentos().add(documentoDFe);
		}
		
		return nfe;
	}

	/**
	 * Links each referenced access key once; repeats are filtered through NFeReferenciada's
	 * equals.
	 */
	private void setChavesAcessoNFesReferenciadas(NFe nfe, IXmlNFe xmlNFe) {
		if (CollectionUtils.isNotEmpty(xmlNFe.getChavesAcessoNFesReferenciadas())) {
			for (String chaveAcessoReferenciada : xmlNFe.getChavesAcessoNFesReferenciadas()) {
				NFeReferenciada ref = new NFeReferenciada();
				ref.setNFe(nfe);
				ref.setChaveAcesso(chaveAcessoReferenciada);
				
				if (!nfe.getNfesReferenciadas().contains(ref)) {
					nfe.getNfesReferenciadas().add(ref);
				}
			}
		}
	}
	
	/**
	 * Matching is a case-insensitive substring test taken in order, and only the first hit
	 * applies. A key "RotaCarga" contains CARGA, so it sets carga, not rota. The key must be
	 * non-null.
	 */
	private void verificaCamposAdicionaisObsCont(NFe nfe, ObservacaoContribuinteNFe obsNFe) {
		if (obsNFe.getChave().toUpperCase().contains("CARGA")) {
			nfe.setCarga(obsNFe.getValor());
		} else if (obsNFe.getChave().toUpperCase().contains("CROSSDOCKING")) {
			nfe.setCrossDocking(obsNFe.getValor());
		} else if (obsNFe.getChave().toUpperCase().contains("ROTA")) {
			nfe.setRota(obsNFe.getValor());
		} else if (obsNFe.getChave().toUpperCase().contains("NUMEROPEDIDO")) {
			// Only the first order-number observation is kept; a value such as "12345" becomes
			// 12345L, and non-numeric text throws NumberFormatException.
			if ( nfe.getNumeroPedido() == null )
				nfe.setNumeroPedido(Long.parseLong(obsNFe.getValor()));
		} else if (obsNFe.getChave().toUpperCase().contains("EMBARQUE")) {
			nfe.setEmbarque(obsNFe.getValor());
		}
	}

	/**
	 * Always replaces the event's document with a new one. Its name joins the event type and the
	 * access key, and its tipoEvento comes from the inner event XML's type id.
	 */
	protected EventoNFe preencherProcEventoNFeDoc(EventoNFe eventoNFe, IXmlProcEventoNFe xmlProcEvento) {
		DocumentoEventoNFe documento = new DocumentoEventoNFe();
		eventoNFe.setDocumento(documento);
		
		documento.setNome("procEventoNFE-"+eventoNFe.getTipoEvento()+"-"+eventoNFe.getChaveAcesso()+".xml");
		documento.setEventoDFe(eventoNFe);
		documento.setChaveAcesso(eventoNFe.getChaveAcesso());
		documento.setTipoAmbiente(eventoNFe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
		
		return eventoNFe;
	}
	
	/**
	 * Same as the processed form, but the document is named eventoNFE-… and holds only the event
	 * XML.
	 */
	protected EventoNFe preencherEventoNFeDoc(EventoNFe eventoNFe, IXmlEventoNFe xmlEvento) {
		DocumentoEventoNFe documento = new DocumentoEventoNFe();
		eventoNFe.setDocumento(documento);
		
		documento.setNome("eventoNFE-"+eventoNFe.getTipoEvento()+"-"+eventoNFe.getChaveAcesso()+".xml");
		documento.setEventoDFe(eventoNFe);
		documento.setChaveAcesso(eventoNFe.getChaveAcesso());
		documento.setTipoAmbiente(eventoNFe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
		
		return eventoNFe;
	}
}
