/*
 * Maps parsed NFC-e XML wrappers onto persistence entities. Authorization requests, notes,
 * processed notes, events and processed events each become an NFCe or EventoNFCe. Each build
 * method has two forms: one creates a fresh entity, the other fills a given one. The filling form
 * lets the superclass copy the common fields, copies the NFC-e fields, then attaches the raw XML
 * as a document entity. Processed and request forms call the plain builder before their own
 * document step, so the later step renames and refills, or replaces, the document the earlier one
 * made.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.nfce.AutorizadoNFCe;
import br.com.zenmeren.model.entidades.nfce.DocumentoEventoNFCe;
import br.com.zenmeren.model.entidades.nfce.DocumentoNFCe;
import br.com.zenmeren.model.entidades.nfce.EventoNFCe;
import br.com.zenmeren.model.entidades.nfce.NFCe;
import br.com.zenmeren.model.entidades.nfce.ObservacaoContribuinteNFCe;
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

/**
 * Implementacao para conversao do Objeto IXmlDFe para a Entidade DFe
 */
public class NFCeXmlWrapperToEntity extends AbstractXmlWrapperToEntity {

	/**
	 * Built when the class loads; the private constructor means no other instance is created here.
	 */
	private static final NFCeXmlWrapperToEntity INSTANCE = new NFCeXmlWrapperToEntity();

	private NFCeXmlWrapperToEntity() {
	}

	/**
	 * @return the singleton instance
	 */
	public static NFCeXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}

	@Override
	public EventoNFCe buildProcEventoDFe(final IXmlProcEventoDFe xmlProcEventoDFe) {
		// Starts from an empty EventoNFCe; the cast throws ClassCastException if the wrapper is
		// not an NFC-e processed event.
		return buildProcEventoDFe(new EventoNFCe(), (IXmlProcEventoNFe) xmlProcEventoDFe);
	}

	@Override
	public EventoNFCe buildProcEventoDFe(final EventoDFe eventoDFe, final IXmlProcEventoDFe xmlProcEventoDFe) {
		EventoNFCe eventoNFe = (EventoNFCe) eventoDFe;
		IXmlProcEventoNFe xmlProcEventoNFe = (IXmlProcEventoNFe) xmlProcEventoDFe;
		// The returned-event part supplies the recipient data below, so a wrapper without it fails
		// there with NullPointerException.
		IXmlRetEventoNFe xmlRetEvento = xmlProcEventoNFe.getXmlRetEvento();

		// Order matters: common processed fields come first, then the event fields and their
		// eventoNFCE document, and last the procEventoNFCE document, which replaces the earlier
		// one on the entity.
		eventoNFe = (EventoNFCe) super.buildProcEventoDFe(eventoNFe, xmlProcEventoNFe);
		eventoNFe = buildEventoDFe(eventoNFe, xmlProcEventoNFe.getXmlEvento());

		UCpfCnpj destinatarioType = xmlRetEvento.getDocumentoDestinatarioType();
		// Stored unmasked; a missing document type writes null rather than keeping an earlier
		// value.
		eventoNFe.setDocumentoDestinatario((destinatarioType != null) ? destinatarioType.getNoMask() : null);
		eventoNFe.setEmailDestinatario(xmlRetEvento.getEmailDestinatario());

		eventoNFe = preencherProcEventoNFCeDoc(eventoNFe, xmlProcEventoNFe);
		return eventoNFe;
	}

	@Override
	public EventoNFCe buildEventoDFe(final IXmlEventoDFe xmlEventoDFe) {
		return buildEventoDFe(new EventoNFCe(), (IXmlEventoNFe) xmlEventoDFe);
	}

	@Override
	public EventoNFCe buildEventoDFe(final EventoDFe eventoDFe, final IXmlEventoDFe xmlEventoDFe) {
		EventoNFCe eventoNFe = (EventoNFCe) eventoDFe;
		IXmlEventoNFe xmlEventoNFe = (IXmlEventoNFe) xmlEventoDFe;

		eventoNFe = (EventoNFCe) super.buildEventoDFe(eventoNFe, xmlEventoNFe);
		// idLote is the only NFC-e field copied beyond the common event fields before the document
		// is attached.
		eventoNFe.setIdLote(xmlEventoNFe.getIdLote());
		return preencherEventoNFCeDoc(eventoNFe, xmlEventoNFe);
	}

	@Override
	public NFCe buildProcDFe(final IXmlProcDFe xmlProcDFe) {
		return buildProcDFe(new NFCe(), (IXmlProcNFe) xmlProcDFe);
	}

	@Override
	public NFCe buildProcDFe(final DFe dfe, final IXmlProcDFe xmlProcDFe) {
		NFCe nfe = (NFCe) dfe;
		IXmlProcNFe xmlProcNFe = (IXmlProcNFe) xmlProcDFe;
		trataTagQRCode(xmlProcNFe);
		
		nfe = (NFCe) super.buildProcDFe(nfe, xmlProcNFe);
		// buildDFe fills the note's first document as nfce-. preencherProcDFeDoc then reuses that
		// first entry and renames it procNFCE-, so the document holds the processed XML instead of
		// the bare note.
		nfe = buildDFe(nfe, xmlProcNFe.getXmlDFe());
		
		IXmlProtNFe xmlProtNfe = xmlProcNFe.getXmlProtDFe();
		// The fisco message fields come from the protocol part; a wrapper without it fails here
		// with NullPointerException.
		nfe.setMensagemFisco(xmlProtNfe.getMensagemFisco());
		nfe.setCodigoMensagemFisco(xmlProtNfe.getCodigoMensagemFisco());
		
		return preencherProcDFeDoc(nfe, xmlProcNFe);
	}

	@Override
	public NFCe buildDFe(final IXmlDFe xmlDFe) {
		return buildDFe(new NFCe(), xmlDFe);
	}

	@Override	
	public NFCe buildDFe(final DFe dfe, final IXmlDFe xmlDFe) {
		NFCe nfe = (NFCe) dfe;
		IXmlNFe xmlNFe = (IXmlNFe) xmlDFe;
		
		nfe = (NFCe) super.buildDFe(nfe, xmlNFe);

		nfe.setTipo(xmlNFe.getTipo());
		nfe.setFinalidade(xmlNFe.getFinalidade());
		nfe.setCfop(xmlNFe.getCfop());
		// Text fields are cut to column limits with StringUtils.left, which passes null through. A
		// 75-character nature of operation keeps its first 60 characters; a 40-character one is
		// kept whole.
		nfe.setNaturezaOperacao(StringUtils.left(xmlNFe.getNaturezaOperacao(), 60));
		nfe.setIndicadorPagamento(xmlNFe.getIndicadorPagamento());
		nfe.setIndicadorConsumidorFinal(xmlNFe.getIndicadorConsumidorFinal());
		nfe.setIndicadorPresenca(xmlNFe.getIndicadorPresenca());

		nfe.setValorIcms(xmlNFe.getValorIcms());
		nfe.setValorIcmsSubstituicao(xmlNFe.getValorIcmsSubstituicao());
		nfe.setValorTributos(xmlNFe.getValorTributos());

		nfe.setModalidadeFrete(xmlNFe.getModalidadeFrete());
		nfe.setPlacaVeiculo(xmlNFe.getPlacaVeiculo());
		// State fields store the IBGE code of the parsed state type, or null when the tag is
		// absent.
		nfe.setUfVeiculo((xmlNFe.getUfVeiculoType() != null) ? Integer.valueOf(xmlNFe.getUfVeiculoType().getCodIbge()) : null);

		// Destinatario
		nfe.setRazaoSocialDestinatario(StringUtils.left(xmlNFe.getRazaoSocialDestinatario(), 60));
		// Unlike the transporter and avulsa blocks, recipient document and state are written only
		// when present, so a reused entity keeps its old values when the XML has none.
		if (xmlNFe.getDocumentoDestinatarioType() != null) {
			nfe.setDocumentoDestinatario(xmlNFe.getDocumentoDestinatarioType().getNoMask());
		}
		if (xmlNFe.getUfDestinatarioType() != null) {
			nfe.setUfDestinatario(xmlNFe.getUfDestinatarioType().getCodIbge());
		}
		nfe.setEmailDestinatario(xmlNFe.getEmailDestinatario());

		// Transportador
		nfe.setRazaoSocialTransportador(StringUtils.left(xmlNFe.getRazaoSocialTransportador(), 60));
		nfe.setDocumentoTransportador((xmlNFe.getDocumentoTransportadorType() != null) ? xmlNFe.getDocumentoTransportadorType().getNoMask() : null);
		nfe.setUfTransportador((xmlNFe.getUfTransportadorType() != null) ? Integer.valueOf(xmlNFe.getUfTransportadorType().getCodIbge()) : null);

		// Orgao Avulsa
		nfe.setNomeOrgaoAvulsa(StringUtils.left(xmlNFe.getNomeOrgaoAvulsa(), 60));
		nfe.setDocumentoOrgaoAvulsa((xmlNFe.getDocumentoOrgaoAvulsaType() != null) ? xmlNFe.getDocumentoOrgaoAvulsaType().getNoMask() : null);
		nfe.setUfOrgaoAvulsa((xmlNFe.getUfOrgaoAvulsaType() != null) ? Integer.valueOf(xmlNFe.getUfOrgaoAvulsaType().getCodIbge()) : null );

		// Contingencia
		nfe.setJustificativaContingencia(StringUtils.left(xmlNFe.getJustificativaContingencia(), 255));
		nfe.setDataContingencia(xmlNFe.getDataContingencia());

		// Municipio emitente
		nfe.setCodigoMunicipioEmitente(xmlNFe.getCodigoMunicipioEmitente());

		// Child records and the document are filled after all scalar fields, because they read
		// tipoMigracao, chaveAcesso, tipoAmbiente and tipoEmissao from the entity.
		nfe = preencherAutorizados(nfe, xmlNFe);

		preencherInfAdic(nfe, xmlNFe);

		preencherDFeDoc(nfe, xmlNFe);

		return nfe;
	}

	@Override
	public DFe buildEnviDFe(final IXmlEnviDFe xmlEnviDFe) {
		return buildEnviDFe(new NFCe(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(final DFe dfe, final IXmlEnviDFe xmlEnviDFe) {
		NFCe nfe = (NFCe) dfe;
		IXmlEnviNFe xmlEnviNFe = (IXmlEnviNFe) xmlEnviDFe;
		IXmlNFe xmlNFe = xmlEnviNFe.getDFe();
		
		nfe = (NFCe) super.buildEnviDFe(nfe, xmlEnviNFe);
		// Fills the note from the inner NFC-e. The nfce- document made there becomes the first
		// entry, which preencherEnviDFeDoc then renames envinfce- and refills with the whole
		// request XML.
		buildDFe(nfe, xmlNFe);

		preencherEnviDFeDoc(nfe, xmlEnviNFe);
		return nfe;
	}

	/**
	 * Reuses the first document when one exists, otherwise creates one tied to the note. Either
	 * way every field is overwritten, so the entry reflects the last builder that ran.
	 */
	private NFCe preencherEnviDFeDoc(final NFCe dfe, final IXmlEnviDFe xmlEnviDFe) {
		DocumentoNFCe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoNFCe(dfe);
		} else {
			documentoDFe = (DocumentoNFCe) dfe.getDocumentos().get(0);
		}
		
		documentoDFe.setNome("envinfce-"+dfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlEnviDFe.getXmlText());
		// Size is the character count of the XML string, not its encoded byte length; a
		// 1000-character text stores 1000.
		documentoDFe.setTamanho(xmlEnviDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());

		// The same emptiness test decides whether to append. A reused first entry is already in
		// the list, so only a newly created one is added.
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			dfe.getDocumentos().add(documentoDFe);
		}
		return dfe;
	}

	private NFCe preencherProcDFeDoc(final NFCe dfe, final IXmlProcNFe xmlProcDFe) {
		DocumentoNFCe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoNFCe(dfe);
		} else {
			documentoDFe = (DocumentoNFCe) dfe.getDocumentos().get(0);
		}
		
		documentoDFe.setNome("procNFCE-"+dfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlProcDFe.getXmlText());
		documentoDFe.setTamanho(xmlProcDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlProcDFe.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			dfe.getDocumentos().add(documentoDFe);
		}
		return dfe;
	}

	/**
	 * Public, unlike the other fillers. Each authorized document string becomes a child carrying
	 * the note's tipoMigracao. Repeats are skipped by contains, so the equality defined by
	 * AutorizadoNFCe decides what counts as already present. A null or empty list leaves the note
	 * unchanged.
	 */
	public NFCe preencherAutorizados(final NFCe nfe, final IXmlNFe xmlNFe) {
		if (CollectionUtils.isNotEmpty(xmlNFe.getDocumentosAutorizados())) {
			for (final String doc : xmlNFe.getDocumentosAutorizados()) {
				final AutorizadoNFCe autorizadoDFe = new AutorizadoNFCe();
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

	private NFCe preencherInfAdic(final NFCe dfe, final IXmlNFe xmlDFe) {

		IXmlInfAdic infAdic = xmlDFe.getInfAdic();
		// Only the contributor observations of infAdic are mapped. Each value is cut to 160
		// characters, and an entry equal to one already held is not added twice.
		if (infAdic != null && infAdic.getObsCont() != null){
			List<IXmlObsCont> obsCont = infAdic.getObsCont();		
		
			for (IXmlObsCont xmlObsCont : obsCont) {
				ObservacaoContribuinteNFCe obsNFe = new ObservacaoContribuinteNFCe();
				obsNFe.setDFe(dfe);
				obsNFe.setChave(xmlObsCont.getXCampo());
				obsNFe.setValor(StringUtils.left(xmlObsCont.getXTexto(), 160));
				if (!dfe.getObservacoesContribuinte().contains(obsNFe)) {
					dfe.getObservacoesContribuinte().add(obsNFe);
				}
			}
		}

		return dfe;
	}

	private NFCe preencherDFeDoc(final NFCe dfe, final IXmlNFe xmlDFe) {
		DocumentoNFCe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoNFCe(dfe);
		} else {
			documentoDFe = (DocumentoNFCe) dfe.getDocumentos().get(0);
		}
		
		// This nfce- name stays only for a bare note; the request and processed builders run
		// afterwards and rename this same entry.
		documentoDFe.setNome("nfce-"+dfe.getChaveAcesso()+".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlDFe.getXmlText());
		documentoDFe.setTamanho(xmlDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlDFe.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			dfe.getDocumentos().add(documentoDFe);
		}
		return dfe;
	}

	protected EventoNFCe preencherProcEventoNFCeDoc(final EventoNFCe eventoNFCe, final IXmlProcEventoNFe xmlProcEvento) {
		// Always a new document, replacing the one set by preencherEventoNFCeDoc during
		// buildEventoDFe.
		final DocumentoEventoNFCe documento = new DocumentoEventoNFCe();
		eventoNFCe.setDocumento(documento);
		// The name joins the entity's event type and access key, as in
		// procEventoNFCE-<tipo>-<chave>.xml.
		documento.setNome("procEventoNFCE-" + eventoNFCe.getTipoEvento() + "-" + eventoNFCe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoNFCe);
		documento.setChaveAcesso(eventoNFCe.getChaveAcesso());
		documento.setTipoAmbiente(eventoNFCe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		// The document's event type is taken from the inner XML event's type id, not from the
		// entity; a processed event without an inner event fails here with NullPointerException.
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
		return eventoNFCe;
	}

	/**
	 * Same steps as preencherProcEventoNFCeDoc for a bare event: it stores the event XML under an
	 * eventoNFCE- name and reads the type id from the event wrapper itself.
	 */
	protected EventoNFCe preencherEventoNFCeDoc(final EventoNFCe eventoNFCe, final IXmlEventoNFe xmlEvento) {
		final DocumentoEventoNFCe documento = new DocumentoEventoNFCe();
		eventoNFCe.setDocumento(documento);
		documento.setNome("eventoNFCE-" + eventoNFCe.getTipoEvento() + "-" + eventoNFCe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoNFCe);
		documento.setChaveAcesso(eventoNFCe.getChaveAcesso());
		documento.setTipoAmbiente(eventoNFCe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
		return eventoNFCe;
	}
}
