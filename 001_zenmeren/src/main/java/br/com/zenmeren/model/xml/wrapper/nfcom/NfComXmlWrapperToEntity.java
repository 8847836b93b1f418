/*
 * Turns parsed NFCom XML wrappers (plain document, send batch, authorized protocol, event and
 * event protocol) into NfCom and EventoNfCom entities. Each public build method that takes a
 * wrapper and an entity casts both to their NFCom types, runs the inherited generic builder, adds
 * the NFCom-specific fields, and then records the raw XML as an attached document entity. The
 * composite builders call the simpler ones on the same entity in a fixed order, so the document
 * attached last decides the stored name and content. Entities are filled in place and returned,
 * and the class keeps no state of its own.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.entidades.nfcom.AutorizadoNfCom;
import br.com.zenmeren.model.entidades.nfcom.DocumentoEventoNfCom;
import br.com.zenmeren.model.entidades.nfcom.DocumentoNfCom;
import br.com.zenmeren.model.entidades.nfcom.EventoNfCom;
import br.com.zenmeren.model.entidades.nfcom.NfCom;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import java.util.Date;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Callers must pass NFCom-specific wrappers and entities, because every overload casts its
 * arguments to the NFCom types and throws ClassCastException for any other DFe kind.
 */
public class NfComXmlWrapperToEntity extends AbstractXmlWrapperToEntity {

  /**
   * Created eagerly when the class loads, and the private constructor prevents other instances;
   * with no instance fields, the one object can be shared freely.
   */
  private static final NfComXmlWrapperToEntity INSTANCE = new NfComXmlWrapperToEntity();

  private NfComXmlWrapperToEntity() {

  }

  public static NfComXmlWrapperToEntity getInstance() {
    return INSTANCE;
  }

  @Override
  public NfCom buildProcDFe(final IXmlProcDFe xmlProcDFe) {
    return this.buildProcDFe(new NfCom(), xmlProcDFe);
  }

  @Override
  public NfCom buildProcDFe(final DFe dfe, final IXmlProcDFe xmlProcDFe) {
    NfCom nfcom = (NfCom) dfe;
    final IXmlProcNfCom xmlProcNfcom = (IXmlProcNfCom) xmlProcDFe;

    // The generic protocol fields are filled first, and buildDFe then runs on the inner document.
    // As a result, the access key and environment that preencherProcDFeDoc reads are already set
    // when it runs.
    nfcom = (NfCom) super.buildProcDFe(nfcom, xmlProcNfcom);

    // buildDFe also attaches an "nfCom-" document from the inner XML, and the next call overwrites
    // that same first document.
    nfcom = this.buildDFe(nfcom, xmlProcNfcom.getXmlDFe());

    // This runs last, so the stored document ends up holding the full protocol XML under the name
    // "procNFCom-<key>.xml", not the inner document.
    this.preencherProcDFeDoc(nfcom, xmlProcNfcom);

    return nfcom;
  }

  private void preencherProcDFeDoc(final NfCom nfcom,
      final IXmlProcNfCom xmlProcNfcom) {
    DocumentoNfCom documentoNfcom;
    // sizeIsEmpty also returns true for a null collection. With an empty list, a new document is
    // built; otherwise the first existing document is reused and changed in place.
    if (CollectionUtils.sizeIsEmpty(nfcom.getDocumentos())) {
      documentoNfcom = new DocumentoNfCom(nfcom);
    }
    else {
      documentoNfcom = (DocumentoNfCom) nfcom.getDocumentos().get(0);
    }
    documentoNfcom.setNome("procNFCom-" + nfcom.getChaveAcesso() + ".xml");
    documentoNfcom.setChaveAcesso(nfcom.getChaveAcesso());
    documentoNfcom.setTipoAmbiente(nfcom.getTipoAmbiente());
    // The creation date is reset to the current time on every rebuild, even when an existing
    // document is reused.
    documentoNfcom.setDataCriacao(new Date());
    documentoNfcom.setDados(xmlProcNfcom.getXmlText());
    // The size is the String length in UTF-16 characters, not the byte count of the encoded XML.
    documentoNfcom.setTamanho(xmlProcNfcom.getXmlText().length());
    documentoNfcom.setTipoEmissao(nfcom.getTipoEmissao());
    documentoNfcom.setTipoDocumentoType(xmlProcNfcom.getTipoDocumentoType());

    // The list is checked again so that only a newly created document is appended; a reused
    // document is already in the list.
    if (CollectionUtils.sizeIsEmpty(nfcom.getDocumentos())) {
      nfcom.getDocumentos().add(documentoNfcom);
    }
  }

  @Override
  public NfCom buildDFe(final IXmlDFe xmlDFe) {

    final IXmlNfCom xmlNfcom = (IXmlNfCom) xmlDFe;

    return this.buildDFe(new NfCom(), xmlNfcom);
  }

  @Override
  public NfCom buildDFe(final DFe dfe, final IXmlDFe xmlDFe) {
    NfCom nfcom = (NfCom) dfe;
    final IXmlNfCom xmlNfcom = (IXmlNfCom) xmlDFe;

    nfcom = (NfCom) super.buildDFe(nfcom, xmlNfcom);

    nfcom.setFinalidade(xmlNfcom.getFinalidade());
    // StringUtils.left keeps at most the first 60 characters and passes null through. For example,
    // a 75-character name is stored as its first 60 characters.
    nfcom.setRazaoSocialDestinatario(
        StringUtils.left(xmlNfcom.getRazaoSocialDestinatario(), 60));
    // The recipient document is stored without its mask, through the wrapper's typed value.
    nfcom.setDocumentoDestinatario(
        xmlNfcom.getDocumentoDestinatarioType().getNoMask());
    // The recipient state is stored as its IBGE code, not as its abbreviation.
    nfcom.setUfDestinatario(xmlNfcom.getUfDestinatarioType().getCodIbge());
    nfcom.setEmailDestinatario(xmlNfcom.getEmailDestinatario());
    nfcom.setJustificativaContingencia(
        StringUtils.left(xmlNfcom.getJustificativaContingencia(), 255));
    nfcom.setDataContingencia(xmlNfcom.getDataContingencia());
    nfcom.setCodigoMunicipioEmitente(xmlNfcom.getCodigoMunicipioEmitente());
    nfcom.setQrCode(xmlNfcom.getQrCode());

    this.preencherAutorizados(nfcom, xmlNfcom);

    this.preencherDocumentoNfcom(nfcom, xmlNfcom);

    return nfcom;
  }

  private void preencherAutorizados(final NfCom nfCom,
      final IXmlNfCom xmlNfxmlNfCom) {
    // A null or empty list of authorized documents leaves the entity's authorized set unchanged.
    if (CollectionUtils.isNotEmpty(xmlNfxmlNfCom.getDocumentosAutorizados())) {
      for (final String doc : xmlNfxmlNfCom.getDocumentosAutorizados()) {
        final AutorizadoNfCom autorizadoNfcom = new AutorizadoNfCom();
        autorizadoNfcom.setDFe(nfCom);
        autorizadoNfcom.setDocumentoAutorizado(doc);

        // An entry is skipped when contains reports it as already present, so the equality of
        // AutorizadoNfCom decides what counts as a duplicate when the same wrapper is applied
        // twice.
        if (!nfCom.getAutorizados().contains(autorizadoNfcom)) {
          nfCom.getAutorizados().add(autorizadoNfcom);
        }
      }
    }
  }

  private void preencherDocumentoNfcom(final NfCom nfocm,
      final IXmlNfCom xmlNfcom) {
    DocumentoNfCom documentoNfCom;
    // This follows the same pattern of reusing the first document or creating one as the protocol
    // case, but with the inner document's XML and the "nfCom-" name.
    if (CollectionUtils.sizeIsEmpty(nfocm.getDocumentos())) {
      documentoNfCom = new DocumentoNfCom(nfocm);
    }
    else {
      documentoNfCom = (DocumentoNfCom) nfocm.getDocumentos().get(0);
    }
    documentoNfCom.setNome("nfCom-" + nfocm.getChaveAcesso() + ".xml");
    documentoNfCom.setChaveAcesso(nfocm.getChaveAcesso());
    documentoNfCom.setTipoAmbiente(nfocm.getTipoAmbiente());
    documentoNfCom.setDataCriacao(new Date());
    documentoNfCom.setDados(xmlNfcom.getXmlText());
    documentoNfCom.setTamanho(xmlNfcom.getXmlText().length());
    documentoNfCom.setTipoEmissao(nfocm.getTipoEmissao());
    documentoNfCom.setTipoDocumentoType(xmlNfcom.getTipoDocumentoType());

    if (CollectionUtils.sizeIsEmpty(nfocm.getDocumentos())) {
      nfocm.getDocumentos().add(documentoNfCom);
    }

  }

  @Override
  public NfCom buildEnviDFe(final IXmlEnviDFe xmlEnviDFe) {
    return this.buildEnviDFe(new NfCom(), xmlEnviDFe);
  }

  @Override
  public NfCom buildEnviDFe(final DFe dfe, final IXmlEnviDFe xmlEnviDFe) {
    NfCom nfcom = (NfCom) dfe;
    final IXmlEnviNfCom xmlEnviNfcom = (IXmlEnviNfCom) xmlEnviDFe;
    // The inner NFCom document is taken from the send batch before anything is built, so that its
    // fields can be copied into the same entity.
    final IXmlNfCom xmlNfcom = xmlEnviNfcom.getDFe();

    nfcom = (NfCom) super.buildEnviDFe(nfcom, xmlEnviNfcom);

    // Its return value is not used, because buildDFe changes the passed entity in place.
    this.buildDFe(nfcom, xmlNfcom);

    // This runs after buildDFe, so the first document is renamed "envinfcom-<key>.xml" and holds
    // the whole send-batch XML.
    this.preencherEnviDFeDoc(nfcom, xmlEnviNfcom);

    return nfcom;
  }

  private void preencherEnviDFeDoc(final NfCom nfcom,
      final IXmlEnviDFe xmlEnviDFe) {
    DocumentoNfCom documentoNfCom;
    if (CollectionUtils.sizeIsEmpty(nfcom.getDocumentos())) {
      documentoNfCom = new DocumentoNfCom(nfcom);
    }
    else {
      documentoNfCom = (DocumentoNfCom) nfcom.getDocumentos().get(0);
    }
    documentoNfCom.setNome("envinfcom-" + nfcom.getChaveAcesso() + ".xml");
    documentoNfCom.setChaveAcesso(nfcom.getChaveAcesso());
    documentoNfCom.setTipoAmbiente(nfcom.getTipoAmbiente());
    documentoNfCom.setDataCriacao(new Date());
    documentoNfCom.setDados(xmlEnviDFe.getXmlText());
    documentoNfCom.setTamanho(xmlEnviDFe.getXmlText().length());
    documentoNfCom.setTipoEmissao(nfcom.getTipoEmissao());
    documentoNfCom.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());

    if (CollectionUtils.sizeIsEmpty(nfcom.getDocumentos())) {
      nfcom.getDocumentos().add(documentoNfCom);
    }
  }

  @Override
  public EventoNfCom buildProcEventoDFe(
      final IXmlProcEventoDFe xmlProcEventoDFe) {
    // A new EventoNfCom is filled through the protocol overload, which also applies the inner
    // event wrapper.
    return this.buildProcEventoDFe(new EventoNfCom(), xmlProcEventoDFe);
  }

  @Override
  public EventoNfCom buildEventoDFe(final EventoDFe eventoDFe,
      final IXmlEventoDFe xmlEventoDFe) {
    EventoNfCom eventoNfcom = (EventoNfCom) eventoDFe;
    final IXmlEventoNfCom xmlEventoNfcom = (IXmlEventoNfCom) xmlEventoDFe;

    eventoNfcom = (EventoNfCom) super.buildEventoDFe(eventoNfcom,
        xmlEventoNfcom);

    // Every call attaches a newly created event document, which replaces any document the entity
    // already had.
    return this.preencherEventoNfComDoc(eventoNfcom, xmlEventoNfcom);
  }

  protected EventoNfCom preencherEventoNfComDoc(final EventoNfCom eventoNfcom,
      final IXmlEventoNfCom xmlEvento) {
    final DocumentoEventoNfCom documento = new DocumentoEventoNfCom();
    eventoNfcom.setDocumento(documento);
    // The name combines the event type and the access key, for example
    // "eventoNFCom-<type>-<key>.xml", so the two values must already be set by the generic
    // builder.
    documento.setNome("eventoNFCom-" + eventoNfcom.getTipoEvento() + "-"
        + eventoNfcom.getChaveAcesso() + ".xml");
    documento.setEventoDFe(eventoNfcom);
    documento.setChaveAcesso(eventoNfcom.getChaveAcesso());
    documento.setTipoAmbiente(eventoNfcom.getTipoAmbiente());
    documento.setDataCriacao(new Date());
    documento.setDados(xmlEvento.getXmlText());
    documento.setTamanho(xmlEvento.getXmlText().length());
    // The event type code comes from the wrapper's typed value, not from the entity.
    documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
    documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
    return eventoNfcom;
  }

  @Override
  public EventoNfCom buildProcEventoDFe(final EventoDFe eventoDFe,
      final IXmlProcEventoDFe xmlProcEventoDFe) {
    EventoNfCom eventoNfcom = (EventoNfCom) eventoDFe;
    final IXmlProcEventoNfCom xmlProcEventoNfcom = (IXmlProcEventoNfCom) xmlProcEventoDFe;

    eventoNfcom = (EventoNfCom) super.buildProcEventoDFe(eventoNfcom,
        xmlProcEventoNfcom);

    // The inner event is built on the same entity, which attaches an "eventoNFCom-" document that
    // the next step replaces.
    eventoNfcom = this.buildEventoDFe(eventoNfcom,
        xmlProcEventoNfcom.getXmlEvento());

    // This runs last, so the event keeps only the protocol document with the "procEventoNFCom-"
    // name and the full protocol XML.
    return this.preencherProcEventoNfComDoc(eventoNfcom, xmlProcEventoNfcom);
  }

  protected EventoNfCom preencherProcEventoNfComDoc(
      final EventoNfCom eventoNfcom,
      final IXmlProcEventoNfCom xmlProcEvento) {
    // A new document is always created here, unlike the NfCom methods, which reuse the first
    // existing document.
    final DocumentoEventoNfCom documento = new DocumentoEventoNfCom();
    eventoNfcom.setDocumento(documento);
    documento.setNome("procEventoNFCom-" + eventoNfcom.getTipoEvento() + "-"
        + eventoNfcom.getChaveAcesso() + ".xml");
    documento.setEventoDFe(eventoNfcom);
    documento.setChaveAcesso(eventoNfcom.getChaveAcesso());
    documento.setTipoAmbiente(eventoNfcom.getTipoAmbiente());
    documento.setDataCriacao(new Date());
    documento.setDados(xmlProcEvento.getXmlText());
    documento.setTamanho(xmlProcEvento.getXmlText().length());
    documento.setTipoEvento(
        xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
    documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
    return eventoNfcom;
  }

  @Override
  public EventoNfCom buildEventoDFe(final IXmlEventoDFe xmlEventoDFe) {
    return this.buildEventoDFe(new EventoNfCom(), xmlEventoDFe);
  }

  @Override
  public InutilizacaoDFe buildInutilizacaoDFe(
      final IXmlProcInutDFe xmlProcInutDFe) {
    throw new XmlWrapperException(
        "Inutilizacao de NFCom nao implementada");
  }

  @Override
  public InutilizacaoDFe buildInutilizacaoDFe(
      final InutilizacaoDFe inutilizacaoDFe,
      final IXmlProcInutDFe xmlProcInutDFe) {

    throw new XmlWrapperException(
        "Inutilizacao de NFCom nao implementada");
  }
}
