/*
 * Turns the MDF-e XML wrappers into MDFe and EventoMDFe entities. Overloads without an entity
 * start from a new one; the superclass fills the common DFe fields, and this class adds the MDF-e
 * fields and the raw XML document. The processed and send variants call buildDFe first, then
 * overwrite its mdfe- document with their own name and XML. Processed events likewise replace the
 * event document set by buildEventoDFe. No contributor notes are read here.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.mdfe.AutorizadoMDFe;
import br.com.zenmeren.model.entidades.mdfe.DocumentoEventoMDFe;
import br.com.zenmeren.model.entidades.mdfe.DocumentoMDFe;
import br.com.zenmeren.model.entidades.mdfe.EventoMDFe;
import br.com.zenmeren.model.entidades.mdfe.MDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;

import java.util.Date;

import org.apache.commons.collections.CollectionUtils;

/**
 * Converte o XML do MDFe para entidades
 */
public class MDFeXmlWrapperToEntity extends AbstractXmlWrapperToEntity {
	/**
	 * Eager singleton. The private constructor leaves getInstance as the only way to obtain it.
	 */
	private static final MDFeXmlWrapperToEntity INSTANCE = new MDFeXmlWrapperToEntity();

	private MDFeXmlWrapperToEntity() {
	}

	public static MDFeXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}

	@Override
	public EventoMDFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
		return buildProcEventoDFe(new EventoMDFe(), xmlProcEventoDFe);
	}

	@Override
	public EventoMDFe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
		EventoMDFe eventoMDFe = (EventoMDFe) eventoDFe;
		IXmlProcEventoMDFe xmlProcEventoMDFe = (IXmlProcEventoMDFe) xmlProcEventoDFe;
		eventoMDFe = (EventoMDFe) super.buildProcEventoDFe(eventoMDFe, xmlProcEventoMDFe);
		eventoMDFe = buildEventoDFe(eventoMDFe, xmlProcEventoMDFe.getXmlEvento());
		return preencherProcEventoMDFeDoc(eventoMDFe, xmlProcEventoMDFe);
	}

	@Override
	public EventoMDFe buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
		return buildEventoDFe(new EventoMDFe(), xmlEventoDFe);
	}

	@Override
	public EventoMDFe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		EventoMDFe eventoMDFe = (EventoMDFe) eventoDFe;
		IXmlEventoMDFe xmlEventoMDFe = (IXmlEventoMDFe) xmlEventoDFe;
		eventoMDFe = (EventoMDFe) super.buildEventoDFe(eventoMDFe, xmlEventoMDFe);
		// Replaces any lot id from the superclass fill with an empty string.
		eventoMDFe.setIdLote("");
		preencherDetEvento(eventoMDFe, xmlEventoMDFe.getDetEvento());
		return preencherEventoMDFeDoc(eventoMDFe, xmlEventoMDFe);
	}

	@Override
	public MDFe buildProcDFe(IXmlProcDFe xmlProcDFe) {
		return buildProcDFe(new MDFe(), xmlProcDFe);
	}

	@Override
	public MDFe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		MDFe mdfe = (MDFe) dfe;
		IXmlProcMDFe xmlProcMDFe = (IXmlProcMDFe) xmlProcDFe;
		// Runs before any field is copied, so later reads see its effect on the wrapper.
		trataTagQRCode(xmlProcMDFe);
		mdfe = (MDFe) super.buildProcDFe(mdfe, xmlProcMDFe);
		mdfe = buildDFe(mdfe, xmlProcMDFe.getXmlDFe());
		// Reuses the mdfe- document stored by buildDFe and renames it procMDFE-<chave>.xml, with
		// the processed XML as its data.
		return preencherDocumento(mdfe, "procMDFE-", xmlProcMDFe.getXmlText(), xmlProcMDFe.getTipoDocumentoType());
	}

	@Override
	public MDFe buildDFe(IXmlDFe xmlDFe) {
		return buildDFe(new MDFe(), xmlDFe);
	}

	@Override
	public MDFe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		MDFe mdfe = (MDFe) dfe;
		IXmlMDFe xmlMDFe = (IXmlMDFe) xmlDFe;
		mdfe = (MDFe) super.buildDFe(mdfe, xmlMDFe);
		mdfe.setModal(xmlMDFe.getModal());
		// The UF fields hold the IBGE code, or null when the wrapper has no UF.
		mdfe.setUfCarregamento(xmlMDFe.getUfCarregamentoType() != null ? xmlMDFe.getUfCarregamentoType().getCodIbge() : null);
		mdfe.setUfDescarregamento(xmlMDFe.getUfDescarregamentoType() != null ? xmlMDFe.getUfDescarregamentoType().getCodIbge() : null);
		mdfe.setDataInicioViagem(xmlMDFe.getDataInicioViagem());
		mdfe.setQuantidadeNFe(xmlMDFe.getQuantidadeNFe());
		mdfe.setQuantidadeCTe(xmlMDFe.getQuantidadeCTe());
		mdfe.setPesoBrutoCarga(xmlMDFe.getPesoBrutoCarga());
		mdfe.setUnidadeMedidaCarga(xmlMDFe.getUnidadeMedidaCarga());
		// The plate comes from the road-modal group; without that group it is null.
		mdfe.setPlacaVeicTracao(xmlMDFe.getModalRodo() != null ? xmlMDFe.getModalRodo().getPlaca() : null);
		mdfe.setCodigoMunicipioEmitente(xmlMDFe.getCodigoMunicipioEmitente());
		// Authorized documents go in first. The mdfe- document is built last, from the plain MDF-e
		// XML.
		mdfe = preencherAutorizados(mdfe, xmlMDFe);
		return preencherDocumento(mdfe, "mdfe-", xmlMDFe.getXmlText(), xmlMDFe.getTipoDocumentoType());
	}

	@Override
	public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
		return buildEnviDFe(new MDFe(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		MDFe mdfe = (MDFe) dfe;
		IXmlEnviMDFe xmlEnviMDFe = (IXmlEnviMDFe) xmlEnviDFe;
		mdfe = (MDFe) super.buildEnviDFe(mdfe, xmlEnviMDFe);
		// The returned entity is ignored and mdfe is kept, which relies on buildDFe filling the
		// instance passed to it. The mdfe- document is then renamed envimdfe-<chave>.xml and given
		// the batch XML.
		buildDFe(mdfe, xmlEnviMDFe.getDFe());
		return preencherDocumento(mdfe, "envimdfe-", xmlEnviMDFe.getXmlText(), xmlEnviMDFe.getTipoDocumentoType());
	}

	/**
	 * Keeps one document per MDFe: the first is reused, or else a new one bound to dfe is made.
	 * The name is prefix + key + .xml, the size is xml.length() in UTF-16 characters, and xml must
	 * not be null. The document is added only when the list is still empty at the end.
	 */
	private MDFe preencherDocumento(MDFe dfe, String prefixoNome, String xml, TIPO_DOCUMENTO tipoDocumento) {
		DocumentoMDFe documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoMDFe(dfe);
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
	 * Each document string becomes an AutorizadoMDFe tied to dfe and carrying dfe's migration
	 * type. It is skipped when an equal entry is already listed, and null or empty input changes
	 * nothing.
	 */
	public MDFe preencherAutorizados(MDFe dfe, IXmlMDFe xmlDFe) {
		if (CollectionUtils.isNotEmpty(xmlDFe.getDocumentosAutorizados())) {
			for (String documento : xmlDFe.getDocumentosAutorizados()) {
				AutorizadoMDFe autorizadoMDFe = new AutorizadoMDFe();
				autorizadoMDFe.setDFe(dfe);
				autorizadoMDFe.setDocumentoAutorizado(documento);
				autorizadoMDFe.setTipoMigracao(dfe.getTipoMigracao());
				if (!dfe.getAutorizados().contains(autorizadoMDFe)) {
					dfe.getAutorizados().add(autorizadoMDFe);
				}
			}
		}
		return dfe;
	}

	/**
	 * Dados do encerramento e da inclusao de condutor, conforme o detalhe do evento
	 */
	private void preencherDetEvento(EventoMDFe eventoMDFe, IXmlDetEventoMDFe detEvento) {
		// A closing detail copies the UF, the municipality and the closing date. A
		// driver-inclusion detail copies the name, and puts the document into the CPF field. Any
		// other detail leaves the event unchanged.
		if (detEvento instanceof IXmlDetEventoMDFeEnc) {
			IXmlDetEventoMDFeEnc encerramento = (IXmlDetEventoMDFeEnc) detEvento;
			eventoMDFe.setUfEncerramento(encerramento.getCUF());
			eventoMDFe.setMunEncerramento(encerramento.getCMun());
			eventoMDFe.setDataEncerramento(encerramento.getDtEnc());
		} else if (detEvento instanceof IXmlDetEventoMdfeInclusaoCondutor) {
			IXmlDetEventoMdfeInclusaoCondutor inclusaoCondutor = (IXmlDetEventoMdfeInclusaoCondutor) detEvento;
			eventoMDFe.setNomeCondutor(inclusaoCondutor.getNomeCondutor());
			eventoMDFe.setCpfCondutor(inclusaoCondutor.getDocumentoCondutor());
		}
	}

	protected EventoMDFe preencherProcEventoMDFeDoc(EventoMDFe eventoMDFe, IXmlProcEventoMDFe xmlProcEvento) {
		DocumentoEventoMDFe documento = new DocumentoEventoMDFe();
		eventoMDFe.setDocumento(documento);
		// Always creates a new document, replacing the event's current one. Type T and key K give
		// procEventoMDFE-T-K.xml, with the type id read from the inner event element.
		documento.setNome("procEventoMDFE-" + eventoMDFe.getTipoEvento() + "-" + eventoMDFe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoMDFe);
		documento.setChaveAcesso(eventoMDFe.getChaveAcesso());
		documento.setTipoAmbiente(eventoMDFe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
		return eventoMDFe;
	}

	protected EventoMDFe preencherEventoMDFeDoc(EventoMDFe eventoMDFe, IXmlEventoMDFe xmlEvento) {
		DocumentoEventoMDFe documento = new DocumentoEventoMDFe();
		eventoMDFe.setDocumento(documento);
		// Built by buildEventoDFe from the event XML alone and named eventoMDFE-T-K.xml. The
		// processed variant later replaces it.
		documento.setNome("eventoMDFE-" + eventoMDFe.getTipoEvento() + "-" + eventoMDFe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoMDFe);
		documento.setChaveAcesso(eventoMDFe.getChaveAcesso());
		documento.setTipoAmbiente(eventoMDFe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
		return eventoMDFe;
	}

}
