/*
 * Creates the NF-e layout 3.10 XML wrappers, either by parsing XML text or by building request
 * objects from typed arguments, and hands each back as the version-neutral interface the caller
 * asked for. The one instance is reached through getInstance, and the class keeps no state beyond
 * its logger, so calls need no particular order. Several builders are passed on to the 4.00
 * factory singleton: those that assemble return documents from separate values, and those that
 * merge an event with its return. Their results therefore come from that factory even when this
 * one is used. Event detail parsing picks a 3.10 class by event type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFe;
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
import br.com.zenmeren.model.xml.wrapper.nfe.v400.XmlNFeWrapperFactoryV400;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class XmlNFeWrapperFactoryV310 implements IXmlWrapperFactory {

    private static final Logger LOGGER = LogManager.getLogger(XmlNFeWrapperFactoryV310.class);
    /**
     * Created eagerly during class initialisation, so getInstance needs no locking and every
     * caller shares this object.
     */
    private static final XmlNFeWrapperFactoryV310 INSTANCE = new XmlNFeWrapperFactoryV310();

    /**
     * Private, so INSTANCE is the only instance; the debug line marks when the class is first
     * initialised.
     */
    private XmlNFeWrapperFactoryV310() {
        LOGGER.debug("Init XmlNFeWrapperFactoryV310");
    }

    public static XmlNFeWrapperFactoryV310 getInstance() {
        LOGGER.trace("return instance of XmlNFeWrapperFactoryV310");
        return INSTANCE;
    }

    /**
     * The DFe argument is cast to IXmlNFe, so passing any other DFe wrapper type fails with
     * ClassCastException before a batch is built.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV310");
        return new XmlEnviNFeV310(idLote, (IXmlNFe) xmlDFe);
    }

    /**
     * Same as the two-argument overload, with the batch id fixed to the string "0".
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV310");
        return new XmlEnviNFeV310("0", (IXmlNFe) xmlDFe);
    }

    /**
     * Parses an existing batch-submission XML text instead of building one from a DFe.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(String xmlEnviDFe) {
        LOGGER.trace("return new instance of XmlEnviNFeV310");
        return new XmlEnviNFeV310(xmlEnviDFe);
    }

    @Override
    public IXmlNFe getXmlDFe(String xml) {
        LOGGER.trace("return new instance of XmlNFeV310");
        return new XmlNFeV310(xml);
    }

    @Override
    public IXmlRetEnviNFe getXmlRetEnviDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetEnviNFe_v310");
        return new XmlRetEnviNFeV310(xml);
    }

    /**
     * versao is accepted for the interface but not passed on. The receipt query is always a 3.10
     * XmlConsReciNFeV310 built from the issuer document, the receipt number and the environment.
     */
    @Override
    public IXmlConsReciNFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        LOGGER.trace("return new instance of XmlConsReciNFe_v310");
        return new XmlConsReciNFeV310(documentoEmitente, numeroRecibo, ambiente);
    }

    @Override
    public IXmlRetConsReciNFe getXmlRetConsReciDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsReciNFe_v310");
        return new XmlRetConsReciNFeV310(xml);
    }

    /**
     * Builds the receipt-query return from discrete values by handing all eleven arguments
     * unchanged to the 4.00 factory, so the object returned is whatever that factory produces.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(
            String nRec,
            UF cUF,
            VERSAO_ME versao,
            TIPO_AMBIENTE tpAmb,
            String verAplic,
            IChaveAcesso chDFe,
            Date dhRecbto,
            String timeZoneDhRecbto,
            String nProt,
            String digVal,
            Mensagem cstat) {
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(
                nRec,
                cUF,
                versao,
                tpAmb,
                verAplic,
                chDFe,
                dhRecbto,
                timeZoneDhRecbto,
                nProt,
                digVal,
                cstat);
    }

    @Override
    public IXmlProcNFe getXmlProcDFe(String xml) {
        LOGGER.trace("return new instance of XmlProcNFe_v310");
        return new XmlProcNFeV310(xml);
    }

    @Override
    public IXmlProtNFe getXmlProtDFe(String xml) {
        return new XmlProtNFeV310(xml);
    }

    /**
     * versao is ignored, so this behaves exactly like the single-argument overload.
     */
    @Override
    public IXmlProtNFe getXmlProtDFe(VERSAO_ME versao, String xml) {
        return new XmlProtNFeV310(xml);
    }

    /**
     * Builds a protocol around the given NF-e. The cast to IXmlNFe follows the same
     * ClassCastException rule as the batch builders.
     */
    @Override
    public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        return new XmlProtNFeV310((IXmlNFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * For the same first six values, the result is the same as from the six-argument overload.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat); // todo fazer tratamento para as propriedades restantes
    }

    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        LOGGER.trace("return new instance of XmlConsSitNFe_v310");
        return new XmlConsSitNFeV310(chaveAcesso, ambiente);
    }

    /**
     * Variant that also carries the interested party's CPF/CNPJ into the situation query.
     */
    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return new XmlConsSitNFeV310(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsSitNFe_v310");
        return new XmlRetConsSitNFeV310(xml);
    }

    /**
     * Delegated to the 4.00 factory with every argument unchanged.
     */
    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }

    @Override
    public IXmlConsStatServNFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        return null;
    }

    @Override
    public IXmlRetConsStatServNFe getXmlRetConsStatServDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetConsStatServNFe_v310");
        return new XmlRetConsStatServNFeV310(xml);
    }

    @Override
    public IXmlEventoNFe getXmlEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlEventoNFeV310");
        return new XmlEventoNFeV310(xml);
    }

    @Override
    public IXmlRetEventoNFe getXmlRetEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlRetEventoNFe_v310");
        return new XmlRetEventoNFeV310(xml);
    }

    /**
     * Building an event return from status values is delegated to the 4.00 factory with the
     * arguments unchanged.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
    }

    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(String xml) {
        LOGGER.trace("return new instance of XmlProcEventoNFe_v310");
        return new XmlProcEventoNFeV310(xml);
    }

    /**
     * Merging a sent event with its return is done by the 4.00 factory, both here from the two XML
     * texts and in the next overload from the two wrappers.
     */
    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return XmlNFeWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return XmlNFeWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    /**
     * Maps the event type to a 3.10 detail parser by testing, in order, correction letter,
     * cancellation, EPEC and recipient manifestation. The first predicate that holds wins, so a
     * type answering true to two of them gets the earlier class; a cancellation type, for example,
     * yields XmlDetNFeCancV310. A null type, or one matching none of the four, falls through to
     * the shared XmlDetNFeDefault. versao is not consulted.
     */
    @Override
    public IXmlDetEventoNFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tpEvento, String xmlDetEvento) {
        LOGGER.trace("return new instance of XmlDetEventoNFe_v310");
        if (tpEvento != null) {
            if (tpEvento.isCartaCorrecao()) {
                return new XmlDetNFeCCeV310(xmlDetEvento);
            } else if (tpEvento.isCancelamento()) {
                return new XmlDetNFeCancV310(xmlDetEvento);
            } else if (tpEvento.isEpec()) {
                return new XmlDetNFeEpecV310(xmlDetEvento);
            } else if (tpEvento.isEventoManifestacao()) {
                return new XmlDetNFeMDeV310(xmlDetEvento);
            }
        }
        return new XmlDetNFeDefault(xmlDetEvento);
    }

    /**
     * The constructor takes its arguments in a different order from this method: modelo moves from
     * first place to just after cnpj. Keep the two lists in step when changing either of them.
     */
    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial,
            Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        return new XmlInutNFeV310(
                uf,
                ano,
                cnpj,
                modelo,
                serie,
                numInicial,
                numFinal,
                ambiente,
                justificativa);
    }

    @Override
    public IXmlProcInutNFe getXmlProcInutDFe(String xmlProcInut) {
        return new XmlProcInutNFeV310(xmlProcInut);
    }

    @Override
    public IXmlProcCancNFe getXmlProcCancDFe(String xmlProcCanc) {
        return null;
    }

    /**
     * Parses an existing registry-consultation request from its XML text.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(final String xml) {
        return new XmlConsCadContribuinteNFeV310(xml);
    }

    /**
     * Builds a registry consultation for the given state, searching by the kind of argument named
     * in tipoArgumento.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(
            UF uf,
            ARGS_CONS_CAD tipoArgumento,
            String argumento) {
        return new XmlConsCadContribuinteNFeV310(uf,
                tipoArgumento,
                argumento);
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return new XmlRetConsCadContribuinteNFeV310(xml);
    }

    /**
     * Builds a recipient-manifestation event. The same tipoEvento and versao go to both the event
     * envelope and the XmlDetNFeMDeV310 detail, so the two parts always agree on type and version.
     * justificativa goes only into the detail.
     */
    public IXmlEventoNFe getXmlEventoMDe(
            String idLote,
            UF uf,
            TIPO_AMBIENTE ambiente,
            UCpfCnpj documentoAutor,
            ChaveAcesso chaveAcesso,
            Date dataEvento,
            TipoEvento tipoEvento,
            Integer sequencial,
            VERSAO_ME versao,
            String justificativa) {
        LOGGER.trace("return new instance of XmlEventoNFeV310");
        return new XmlEventoNFeV310(idLote,
                uf,
                ambiente,
                documentoAutor,
                chaveAcesso,
                dataEvento,
                tipoEvento,
                sequencial,
                versao,
                new XmlDetNFeMDeV310(
                        tipoEvento,
                        versao,
                        justificativa));
    }
}
