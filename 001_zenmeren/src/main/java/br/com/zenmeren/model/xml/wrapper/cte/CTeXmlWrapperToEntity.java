/*
 * Turns the CT-e XML wrappers (plain document, processed document, send batch, event and processed
 * event) into CTe and EventoCTe entities. Each overload without an entity starts from a new one
 * and delegates. Each filling overload casts its arguments to the CT-e types, lets the superclass
 * copy the common DFe fields, adds the CT-e fields and stores the raw XML in an attached document.
 * The processed and send variants run the plain builder on the inner element first, then overwrite
 * that document with their own XML, so the outermost call decides the stored file.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.cte.AutorizadoCTe;
import br.com.zenmeren.model.entidades.cte.CTe;
import br.com.zenmeren.model.entidades.cte.CorrecaoCTe;
import br.com.zenmeren.model.entidades.cte.DocumentoCTe;
import br.com.zenmeren.model.entidades.cte.DocumentoEventoCTe;
import br.com.zenmeren.model.entidades.cte.EventoCTe;
import br.com.zenmeren.model.entidades.cte.ObservacaoContribuinteCTe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Converte o XML do CTe para entidades
 */
public class CTeXmlWrapperToEntity extends AbstractXmlWrapperToEntity {
	/**
	 * Eager singleton with a private constructor. The class declares no instance fields, so
	 * callers share the one instance.
	 */
	private static final CTeXmlWrapperToEntity INSTANCE = new CTeXmlWrapperToEntity();

	private CTeXmlWrapperToEntity() {
	}

	public static CTeXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}

	@Override
	public EventoCTe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
		return buildProcEventoDFe(new EventoCTe(), xmlProcEventoDFe);
	}

	@Override
	public EventoCTe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
		// These casts throw ClassCastException when an entity or wrapper of another document kind
		// is passed.
		EventoCTe eventoCTe = (EventoCTe) eventoDFe;
		IXmlProcEventoCTe xmlProcEventoCTe = (IXmlProcEventoCTe) xmlProcEventoDFe;
		eventoCTe = (EventoCTe) super.buildProcEventoDFe(eventoCTe, xmlProcEventoCTe);
		eventoCTe = buildEventoDFe(eventoCTe, xmlProcEventoCTe.getXmlEvento());
		// The event document set by buildEventoDFe is replaced here by a new one, named
		// procEventoCTE-, that holds the whole processed-event XML.
		return preencherProcEventoCTeDoc(eventoCTe, xmlProcEventoCTe);
	}

	@Override
	public EventoCTe buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
		return buildEventoDFe(new EventoCTe(), xmlEventoDFe);
	}

	@Override
	public EventoCTe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		EventoCTe eventoCTe = (EventoCTe) eventoDFe;
		IXmlEventoCTe xmlEventoCTe = (IXmlEventoCTe) xmlEventoDFe;
		eventoCTe = (EventoCTe) super.buildEventoDFe(eventoCTe, xmlEventoCTe);
		// Set after the superclass fill, so any lot id it copied is replaced by an empty string.
		eventoCTe.setIdLote("");
		preencherDetEvento(eventoCTe, xmlEventoCTe.getDetEvento());
		return preencherEventoCTeDoc(eventoCTe, xmlEventoCTe);
	}

	@Override
	public CTe buildProcDFe(IXmlProcDFe xmlProcDFe) {
		return buildProcDFe(new CTe(), xmlProcDFe);
	}

	@Override
	public CTe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		CTe cte = (CTe) dfe;
		IXmlProcCTe xmlProcCTe = (IXmlProcCTe) xmlProcDFe;
		// Runs on the wrapper before any field is copied, so the superclass and buildDFe read
		// whatever it changes.
		trataTagQRCode(xmlProcCTe);
		cte = (CTe) super.buildProcDFe(cte, xmlProcCTe);
		cte = buildDFe(cte, xmlProcCTe.getXmlDFe());
		// buildDFe already stored a cte- document. preencherDocumento reuses that first document,
		// so this call renames it to procCTE-<chave>.xml and replaces its data with the processed
		// XML instead of adding a second document.
		return preencherProcDFeDoc(cte, xmlProcCTe);
	}

	@Override
	public CTe buildDFe(IXmlDFe xmlDFe) {
		return buildDFe(new CTe(), xmlDFe);
	}

	@Override
	@SuppressWarnings("deprecation")
	public CTe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		CTe cte = (CTe) dfe;
		IXmlCTe xmlCTe = (IXmlCTe) xmlDFe;
		cte = (CTe) super.buildDFe(cte, xmlCTe);
		cte.setTipo(xmlCTe.getTipo());
		cte.setTipoServico(xmlCTe.getTipoServico());
		cte.setCfop(xmlCTe.getCfop());
		// StringUtils.left keeps the first 60 characters and passes null through. A 75-character
		// nature of operation is stored as its first 60 characters, and a missing one as null.
		cte.setNaturezaOperacao(StringUtils.left(xmlCTe.getNaturezaOperacao(), 60));
		cte.setModal(xmlCTe.getModal());
		cte.setCodigoMunicipioEnvio(xmlCTe.getCodigoMunicipioEnvio());
		cte.setCodigoMunicipioInicio(xmlCTe.getCodigoMunicipioInicio());
		cte.setCodigoMunicipioFinal(xmlCTe.getCodigoMunicipioFinal());
		cte.setValorReceber(xmlCTe.getValorReceber());
		cte.setRecebedorRetira(xmlCTe.getRecebedorRetira());
		cte.setChaveCTeReferenciado(xmlCTe.getChaveCTeReferenciado());
		cte.setNomeTomador(StringUtils.left(xmlCTe.getNomeTomador(), 60));
		// Documents arrive as UCpfCnpj and are stored without their mask, or as null when the
		// party is absent.
		cte.setDocumentoTomador(semMascara(xmlCTe.getDocumentoTomadorType()));
		cte.setEmailTomador(xmlCTe.getEmailTomador());
		cte.setNomeRemetente(StringUtils.left(xmlCTe.getNomeRemetente(), 60));
		cte.setDocumentoRemetente(semMascara(xmlCTe.getDocumentoRemetenteType()));
		cte.setEmailRemetente(StringUtils.left(xmlCTe.getEmailRemetente(), 60));
		cte.setNomeExpedidor(StringUtils.left(xmlCTe.getNomeExpedidor(), 60));
		cte.setDocumentoExpedidor(semMascara(xmlCTe.getDocumentoExpedidorType()));
		cte.setEmailExpedidor(StringUtils.left(xmlCTe.getEmailExpedidor(), 60));
		cte.setNomeRecebedor(StringUtils.left(xmlCTe.getNomeRecebedor(), 60));
		cte.setDocumentoRecebedor(semMascara(xmlCTe.getDocumentoRecebedorType()));
		cte.setEmailRecebedor(StringUtils.left(xmlCTe.getEmailRecebedor(), 60));
		cte.setRazaoSocialDestinatario(StringUtils.left(xmlCTe.getRazaoSocialDestinatario(), 60));
		IDocPessoa documentoDestinatario = xmlCTe.getDocumentoDestinatarioType();
		// The recipient document is an IDocPessoa rather than a UCpfCnpj, so it is unmasked inline
		// instead of through semMascara.
		cte.setDocumentoDestinatario(documentoDestinatario != null ? documentoDestinatario.getNoMask() : null);
		// Stores the IBGE code of the recipient's UF, or null when there is none.
		cte.setUfDestinatario(xmlCTe.getUfDestinatarioType() != null ? xmlCTe.getUfDestinatarioType().getCodIbge() : null);
		// The recipient e-mail allows 1000 characters and the contingency justification 255,
		// against the 60 used for names.
		cte.setEmailDestinatario(StringUtils.left(xmlCTe.getEmailDestinatario(), 1000));
		cte.setJustificativaContingencia(StringUtils.left(xmlCTe.getJustificativaContingencia(), 255));
		cte.setDataContingencia(xmlCTe.getDataContingencia());
		cte.setCodigoMunicipioEmitente(xmlCTe.getCodigoMunicipioEmitente());
		// Authorized documents and contributor notes go in before the XML document. Each helper
		// skips an entry equal to one already in the entity's list.
		cte = preencherAutorizados(cte, xmlCTe);
		preencherInfAdic(cte, xmlCTe);
		preencherDFeDoc(cte, xmlCTe);
		return cte;
	}

	@Override
	public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
		return buildEnviDFe(new CTe(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		CTe cte = (CTe) dfe;
		IXmlEnviCTe xmlEnviCTe = (IXmlEnviCTe) xmlEnviDFe;
		cte = (CTe) super.buildEnviDFe(cte, xmlEnviCTe);
		// The result of buildDFe is discarded and cte is used afterwards, which relies on buildDFe
		// filling the entity passed to it. Its cte- document is then renamed envicte-<chave>.xml
		// and given the batch XML.
		buildDFe(cte, xmlEnviCTe.getDFe());
		preencherEnviDFeDoc(cte, xmlEnviCTe);
		return cte;
	}

	private static String semMascara(UCpfCnpj documento) {
		return documento != null ? documento.getNoMask() : null;
	}

	private CTe preencherEnviDFeDoc(CTe dfe, IXmlEnviDFe xmlEnviDFe) {
		return preencherDocumento(dfe, "envicte-", xmlEnviDFe.getXmlText(), xmlEnviDFe.getTipoDocumentoType());
	}

	private CTe preencherProcDFeDoc(CTe dfe, IXmlProcCTe xmlProcDFe) {
		return preencherDocumento(dfe, "procCTE-", xmlProcDFe.getXmlText(), xmlProcDFe.getTipoDocumentoType());
	}

	private CTe preencherDFeDoc(CTe dfe, IXmlCTe xmlDFe) {
		return preencherDocumento(dfe, "cte-", xmlDFe.getXmlText(), xmlDFe.getTipoDocumentoType());
	}

	/**
	 * Keeps a single document per CTe: the first existing one is reused, or else a new one bound
	 * to dfe is made. The name is prefix + access key + .xml, so prefix cte- and key K give
	 * cte-K.xml. The size is xml.length(), a count of UTF-16 characters rather than bytes, and xml
	 * must not be null. The new document is added only if the list is still empty at the end.
	 */
	private CTe preencherDocumento(CTe dfe, String prefixoNome, String xml, TIPO_DOCUMENTO tipoDocumento) {
		DocumentoCTe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoCTe(dfe);
		} else {
			documentoDFe = dfe.getDocumentos().get(0);
		}
		documentoDFe.setNome(prefixoNome + dfe.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xml);
		documentoDFe.setTamanho(xml.length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(tipoDocumento);
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos()))
			dfe.getDocumentos().add(documentoDFe);
		return dfe;
	}

	/**
	 * Each authorized document string becomes an AutorizadoCTe linked to dfe and carrying dfe's
	 * migration type. A null or empty list leaves dfe as it was.
	 */
	public CTe preencherAutorizados(CTe dfe, IXmlCTe xmlDFe) {
		if (CollectionUtils.isNotEmpty(xmlDFe.getDocumentosAutorizados())) {
			for (String documento : xmlDFe.getDocumentosAutorizados()) {
				AutorizadoCTe autorizadoCTe = new AutorizadoCTe();
				autorizadoCTe.setDFe(dfe);
				autorizadoCTe.setDocumentoAutorizado(documento);
				autorizadoCTe.setTipoMigracao(dfe.getTipoMigracao());
				if (!dfe.getAutorizados().contains(autorizadoCTe)) {
					dfe.getAutorizados().add(autorizadoCTe);
				}
			}
		}
		return dfe;
	}

	private CTe preencherInfAdic(CTe dfe, IXmlCTe xmlDFe) {
		IXmlInfAdic infAdic = xmlDFe.getInfAdic();
		// A missing infAdic or a missing obsCont list adds nothing.
		if (infAdic != null && infAdic.getObsCont() != null) {
			List<IXmlObsCont> obsCont = infAdic.getObsCont();
			for (IXmlObsCont xmlObsCont : obsCont) {
				ObservacaoContribuinteCTe obsCTe = new ObservacaoContribuinteCTe();
				obsCTe.setDFe(dfe);
				obsCTe.setChave(xmlObsCont.getXCampo());
				// Only the text is cut, to the 160 characters the entity allows; the key is copied
				// whole.
				obsCTe.setValor(StringUtils.left(xmlObsCont.getXTexto(), 160));
				// Equality is by key and value, so a repeated xCampo/xTexto pair is added once.
				// Texts that differ only after character 160 also collapse into one, because they
				// are compared after truncation.
				if (!dfe.getObservacoesContribuinte().contains(obsCTe)) {
					dfe.getObservacoesContribuinte().add(obsCTe);
				}
			}
		}
		return dfe;
	}

	/**
	 * Correcoes da Carta de Correcao e documento do Registro Multimodal, conforme o detalhe do evento
	 */
	private void preencherDetEvento(EventoCTe eventoCTe, IXmlDetEventoCTe detEvento) {
		// Handles the correction-letter detail and the multimodal-registration detail; any other
		// detail leaves the event untouched. For a correction letter, the event's list is replaced
		// rather than appended to, with one CorrecaoCTe per infCorrecao in XML order.
		if (detEvento instanceof IXmlDetCTeCCe) {
			List<CorrecaoCTe> correcoes = new ArrayList<>();
			for (IXmlDetCTeCCe.InfCorrecao infCorrecao : ((IXmlDetCTeCCe) detEvento).getCorrecoes()) {
				CorrecaoCTe correcao = new CorrecaoCTe();
				correcao.setGrupoAlterado(infCorrecao.getGrupoAlterado());
				correcao.setCampoAlterado(infCorrecao.getCampoAlterado());
				correcao.setValorAlterado(infCorrecao.getValorAlterado());
				correcao.setNumeroItemAlterado(infCorrecao.getNumeroItemAlterado());
				correcoes.add(correcao);
			}
			eventoCTe.setCorrecoes(correcoes);
		} else if (detEvento instanceof IXmlDetCTeRegMultimodal) {
			eventoCTe.setNrDocRegistroMultimodal(((IXmlDetCTeRegMultimodal) detEvento).getNumeroDocumento());
		}
	}

	protected EventoCTe preencherProcEventoCTeDoc(EventoCTe eventoCTe, IXmlProcEventoCTe xmlProcEvento) {
		DocumentoEventoCTe documento = new DocumentoEventoCTe();
		eventoCTe.setDocumento(documento);
		// Always creates a new document, replacing whatever the event held. For example, event
		// type T and key K give procEventoCTE-T-K.xml.
		documento.setNome("procEventoCTE-" + eventoCTe.getTipoEvento() + "-" + eventoCTe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoCTe);
		documento.setChaveAcesso(eventoCTe.getChaveAcesso());
		documento.setTipoAmbiente(eventoCTe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		// The event type id is read from the inner event element of the processed XML.
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
		return eventoCTe;
	}

	protected EventoCTe preencherEventoCTeDoc(EventoCTe eventoCTe, IXmlEventoCTe xmlEvento) {
		DocumentoEventoCTe documento = new DocumentoEventoCTe();
		eventoCTe.setDocumento(documento);
		// Built by buildEventoDFe from the event XML alone. The processed variant later replaces
		// it.
		documento.setNome("eventoCTE-" + eventoCTe.getTipoEvento() + "-" + eventoCTe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoCTe);
		documento.setChaveAcesso(eventoCTe.getChaveAcesso());
		documento.setTipoAmbiente(eventoCTe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
		return eventoCTe;
	}

}
