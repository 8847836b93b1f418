/*
 * Builds version 4.00 NF-e XML wrappers behind IXmlWrapperFactory, either by parsing an XML string
 * or by assembling a new document from typed values. One instance is created when the class loads
 * and is reached through getInstance; it keeps no other state, so each call returns a new wrapper.
 * Overloads that accept a generic IXmlDFe cast it to IXmlNFe, so callers must pass NF-e wrappers.
 * Event detail parsing picks a class by event type, and the two processed-event builders hand off
 * to the version-independent XmlNFeWrapperFactory.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeEpec;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEnviNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcInutNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEnviNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.XmlDetNFeDefault;
import br.com.zenmeren.model.xml.wrapper.nfe.XmlNFeWrapperFactory;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class XmlNFeWrapperFactoryV400 implements IXmlWrapperFactory {

    private static final Logger LOGGER = LogManager.getLogger(XmlNFeWrapperFactoryV400.class);

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private final static XmlNFeWrapperFactoryV400 INSTANCE = new XmlNFeWrapperFactoryV400();

    private XmlNFeWrapperFactoryV400() {
        LOGGER.debug("Init XmlNFeWrapperFactoryV400");
    }

    public static XmlNFeWrapperFactoryV400 getInstance() {
        LOGGER.trace("return instance of XmlNFeWrapperFactoryV400");
        return INSTANCE;
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        return new XmlEnviNFeV400(idLote, versao);
    }

    /**
     * The cast throws ClassCastException when xmlDFe is not an IXmlNFe.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV400");
        return new XmlEnviNFeV400(idLote, (IXmlNFe) xmlDFe);
    }

    /**
     * Uses the lot id "0" when the caller gives none.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV400");
        return new XmlEnviNFeV400("0", (IXmlNFe) xmlDFe);
    }

    /**
     * Parses an existing enviNFe document instead of building a new one.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(String xmlEnviDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV400");
        return new XmlEnviNFeV400(xmlEnviDFe);
    }

    @Override
    public IXmlNFe getXmlDFe(String xml) {
        LOGGER.trace("return new instance of XmlNFeV400");
        return new XmlNFeV400(xml);
    }

    @Override
    public IXmlRetEnviNFe getXmlRetEnviDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetEnviNFe_v400");
        return new XmlRetEnviNFeV400(xml);
    }

    /**
     * Parses an existing receipt query, keeping the emitter document alongside the XML.
     */
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
        return new XmlConsReciNFeV400(documentoEmitente, xml);
    }

    /**
     * The version argument is not passed on, so the wrapper's version comes from the v4.00 class
     * alone.
     */
    @Override
    public IXmlConsReciNFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        LOGGER.trace("return new instance of XmlConsReciNFe_v400");
        return new XmlConsReciNFeV400(documentoEmitente, numeroRecibo, ambiente);
    }

    @Override
    public IXmlRetConsReciNFe getXmlRetConsReciDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsReciNFe_v400");
        return new XmlRetConsReciNFeV400(xml);
    }

    /**
     * Assembles a receipt return from field values instead of parsing XML; the arguments are
     * forwarded in the order received.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        return new XmlRetConsReciNFeV400(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
    }

    @Override
    public IXmlProcNFe getXmlProcDFe(String xml) {
        LOGGER.trace("return new instance of XmlProcNFe_v400");
        return new XmlProcNFeV400(xml);
    }

    @Override
    public IXmlProtNFe getXmlProtDFe(String xml) {
        return new XmlProtNFeV400(xml);
    }

    /**
     * The version argument is ignored, so this gives the same result as the one-argument overload.
     */
    @Override
    public IXmlProtNFe getXmlProtDFe(VERSAO_ME versao, String xml) {
        return new XmlProtNFeV400(xml);
    }

    /**
     * Builds a protocol for an existing NF-e from the authorization values; xmlDFe must be an
     * IXmlNFe for the cast.
     */
    @Override
    public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        return new XmlProtNFeV400((IXmlNFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * Like the previous overload, but also carries the tax authority's message text and code.
     */
    @Override
    public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return new XmlProtNFeV400((IXmlNFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
    }

    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        LOGGER.trace("return new instance of XmlConsSitNFe_v400");
        return new XmlConsSitNFeV400(chaveAcesso, ambiente);
    }

    /**
     * Differs from the previous overload only by adding the document of the interested party.
     */
    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return new XmlConsSitNFeV400(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsSitNFe_v400");
        return new XmlRetConsSitNFeV400(xml);
    }

    /**
     * Builds a situation-query return from status values instead of parsing XML.
     */
    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        LOGGER.trace("return new instance of XmlRetConsSitNFe_v400");
        return new XmlRetConsSitNFeV400(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }

    /**
     * The model argument is not forwarded; the request is built only from emitter, UF and
     * environment.
     */
    @Override
    public IXmlConsStatServNFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        LOGGER.trace("return new instance of XmlConsStatServNFe_v400");
        return new XmlConsStatServNFeV400(emitente, uf, ambiente);
    }

    @Override
    public IXmlRetConsStatServNFe getXmlRetConsStatServDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsStatServNFe_v400");
        return new XmlRetConsStatServNFeV400(xml);
    }

    @Override
    public IXmlEventoNFe getXmlEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlEventoNFeV400");
        return new XmlEventoNFeV400(xml);
    }

    @Override
    public IXmlRetEventoNFe getXmlRetEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetEventoNFe_v400");
        return new XmlRetEventoNFeV400(xml);
    }

    /**
     * Builds an event return holding only the header status fields.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return new XmlRetEventoNFeV400(versao, ambiente, uf, cstat, xmotivo);
    }

    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, Date dhRegistroEvento, String nProt) {
        return new XmlRetEventoNFeV400(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, nProt);
    }

    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlProcEventoNFe_v400");
        return new XmlProcEventoNFeV400(xml);
    }

    /**
     * Delegates to the version-independent factory, which pairs the sent event XML with its return
     * XML.
     */
    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    /**
     * Same delegation as above, for events that are already wrapped.
     */
    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    /**
     * Tests the event type in a fixed order (correction letter, cancellation, EPEC, manifestation,
     * delivery proof, delivery proof cancellation), and the first true predicate picks the parser.
     * A null type or one that matches none falls through to XmlDetNFeDefault.
     */
    @Override
    public IXmlDetEventoNFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tpEvento, String xmlDetEvento) {
        LOGGER.trace("return new instance of XmlDetEventoNFe_v400");

        if (tpEvento != null) {
            if (tpEvento.isCartaCorrecao()) {
                return new XmlDetNFeCCeV400(xmlDetEvento);
            } else if (tpEvento.isCancelamento()) {
                return new XmlDetNFeCancV400(xmlDetEvento);
            } else if (tpEvento.isEpec()) {
                return new XmlDetNFeEpecV400(xmlDetEvento);
            } else if (tpEvento.isEventoManifestacao()) {
                return new XmlDetNFeMDeV400(xmlDetEvento);
            } else if (tpEvento.isEventoComprovanteEntregaNfe()) {
                return new XmlDetNfeComprovanteEntrega(xmlDetEvento);
            } else if (tpEvento.isEventoCancelamentoComprovanteEntregaNfe()) {
                return new XmlDetNfeCancComprovanteEntrega(xmlDetEvento);
            }
        }
        return new XmlDetNFeDefault(xmlDetEvento);
    }

    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        // The constructor takes the model after the CNPJ, not first as in this method's signature,
        // so keep the order when editing.
        return new XmlInutNFeV400(uf, ano, cnpj, modelo, serie, numInicial, numFinal, ambiente, justificativa);
    }

    @Override
    public IXmlProcInutNFe getXmlProcInutDFe(String xmlProcInut) {
        return new XmlProcInutNFeV400(xmlProcInut);
    }

    @Override
    public IXmlProcCancNFe getXmlProcCancDFe(String xmlProcCanc) {
        return null;
    }

    /**
     * Parses an existing taxpayer registry query.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        return new XmlConsCadContribuinteNFeV400(xml);
    }

    /**
     * Builds a registry query for one UF, with the argument kind telling how the argument value is
     * read.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        return new XmlConsCadContribuinteNFeV400(uf, tipoArgumento, argumento);
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return new XmlRetConsCadContribuinteNFeV400(xml);
    }

    /**
     * The same tipoEvento goes into both the envelope and the manifestation detail, so the two
     * always agree.
     */
    public IXmlEventoNFe getXmlEventoMDe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso, Date dataEvento, TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, String justificativa) {
        LOGGER.trace("return new instance of XmlEventoNFeV400");
        return new XmlEventoNFeV400(idLote, uf, ambiente, documentoAutor, chaveAcesso, dataEvento, tipoEvento, sequencial, versao, new XmlDetNFeMDeV400(tipoEvento, versao, justificativa));
    }

    /**
     * The event type is fixed to CANCELAMENTO, and the detail carries the authorization protocol
     * number with the justification.
     */
    public IXmlEventoNFe getXmlEventoCancNFe(String idLote, UF uf,
            TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso,
            Date dataEvento, Integer sequencial, VERSAO_ME versao, String justificativa,
            String nProt) {
        LOGGER.trace("return new instance of XmlEventoNFeV400");
        return new XmlEventoNFeV400(idLote, uf, ambiente, documentoAutor,
                chaveAcesso, dataEvento, TIPO_EVENTO_DFE.CANCELAMENTO, sequencial, versao,
                new XmlDetNFeCancV400(nProt, justificativa, versao));
    }

    /**
     * The event type is fixed to CARTA_CORRECAO, and the justificativa text becomes the correction
     * detail.
     */
    public IXmlEventoNFe getXmlEventoCartaCorrecaoNFe(String idLote, UF uf,
            TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso,
            Date dataEvento, Integer sequencial, VERSAO_ME versao, String justificativa) {
        LOGGER.trace("return new instance of XmlEventoNFeV400");
        return new XmlEventoNFeV400(idLote, uf, ambiente, documentoAutor,
                chaveAcesso, dataEvento, TIPO_EVENTO_DFE.CARTA_CORRECAO, sequencial, versao,
                new XmlDetNFeCCeV400(justificativa, versao));
    }

    /**
     * The caller picks the event type, which is given to both the envelope and the delivery proof
     * detail so they match.
     */
    public IXmlEventoNFe getXmlEventoComprovanteEntregaNFe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso,
            Date dataEvento, Integer sequencial, VERSAO_ME versao, TIPO_EVENTO_DFE tipoEventoDfe, Date dataEntrega, String numeroDocumento, String nomeAssinanteComprovante, String hashComprovante, String latitude, String longitude, Date dataHashComprovante, UF cOrgaoAutor) {
        LOGGER.trace("return new instance of XmlEventoNFeV400");
        return new XmlEventoNFeV400(idLote, uf, ambiente, documentoAutor,
                chaveAcesso, dataEvento, tipoEventoDfe, sequencial, versao,
                new XmlDetNfeComprovanteEntrega(versao, tipoEventoDfe, dataEntrega, numeroDocumento, nomeAssinanteComprovante, hashComprovante, latitude, longitude, dataHashComprovante, cOrgaoAutor));
    }

    /**
     * Builds an EPEC event entirely from an existing NF-e, copying its key, environment, emitter
     * and recipient data and totals into the detail.
     */
    public IXmlEventoNFe getXmlEventoEpec(String idLote, String verProc,
            Date dataEvento, IXmlNFe xmlNFe) {

        LOGGER.trace("return new instance of XmlEventoNFeV400");

        // The key is cast to the concrete ChaveAcesso, so a different IChaveAcesso implementation
        // throws ClassCastException here.
        ChaveAcesso chaveAcesso = (ChaveAcesso) xmlNFe.getChaveAcessoType();
        TIPO_AMBIENTE ambiente = xmlNFe.getTipoAmbienteType();
        UCpfCnpj documentoAutor = xmlNFe.getDocumentoEmitenteType();
        UF ufAutor = xmlNFe.getUfEmitenteType();
        // Author type and sequence number are both fixed at 1 for every EPEC built here.
        Integer tipoAutor = 1;
        Integer sequencial = 1;
        Date dataEmissao = xmlNFe.getDataEmissao();
        Integer tipoNF = xmlNFe.getTipo();
        String ieEmitente = xmlNFe.getInscricaoEstadualEmitente();
        UF ufDestinatario = xmlNFe.getUfDestinatarioType();
        IDocPessoa documentoDestinatario = xmlNFe.getDocumentoDestinatarioType();
        String ieDestinatario = xmlNFe.getInscricaoEstadualDestinatario();
        Double valorTotal = xmlNFe.getValorTotal();
        Double valorIcms = xmlNFe.getValorIcms();
        Double valorIcmsSubstituicao = xmlNFe.getValorIcmsSubstituicao();
        // The event version is fixed regardless of the NF-e's own version.
        VERSAO_ME versao = VERSAO_ME.NFE_EVENTO_1_00;

        // Calls made directly on the emitter UF, the recipient UF and the recipient document throw
        // NullPointerException when the NF-e lacks any of them. The recipient UF goes in as its
        // abbreviation and the document without mask.
        IXmlDetEventoNFeEpec xmlDetEventoNfeEpec = new XmlDetNFeEpecV400(Integer.valueOf(ufAutor.getCodIbge()), tipoAutor, verProc, dataEmissao, tipoNF, ieEmitente, ufDestinatario.getSigla(), documentoDestinatario.getNoMask(), ieDestinatario, valorTotal, valorIcms, valorIcmsSubstituicao, versao);

        // The envelope is addressed to the national environment UF, while the emitter's UF appears
        // only inside the detail.
        return new XmlEventoNFeV400(idLote, UF.AMBIENTE_NACIONAL_91, ambiente,
                documentoAutor, chaveAcesso, dataEvento, TIPO_EVENTO_DFE.EPEC_NFE, sequencial, versao,
                xmlDetEventoNfeEpec);
    }
}
