/*
 * Singleton factory that builds version 1.10 NF-e XML wrappers, either by parsing XML text or from
 * separate field values. Every method logs at trace level, if at all, and then hands back a new
 * wrapper object. Methods that take an IXmlDFe cast it to IXmlNFe, so callers must pass NF-e
 * wrappers. Some response builders are delegated to the 4.00 factory singleton, and the
 * event-pairing builders go to the generic XmlNFeWrapperFactory singleton. Those results come from
 * those factories, not from 1.10 classes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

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
import br.com.zenmeren.model.xml.wrapper.nfe.XmlNFeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfe.v400.XmlNFeWrapperFactoryV400;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class XmlNFeWrapperFactoryV110 implements IXmlWrapperFactory {
    private static final Logger LOGGER = LogManager.getLogger(XmlNFeWrapperFactoryV110.class);
    /**
     * Created eagerly when the class loads. The private constructor below makes this the only
     * instance.
     */
    private static final XmlNFeWrapperFactoryV110 INSTANCE = new XmlNFeWrapperFactoryV110();

    private XmlNFeWrapperFactoryV110() {
        LOGGER.debug("Init XmlNFeWrapperFactory_v110");
    }

    /**
     * Returns the same shared instance on every call. The class holds no instance fields, so
     * sharing it across callers carries no per-caller state.
     */
    public static XmlNFeWrapperFactoryV110 getInstance() {
        LOGGER.trace("return instance of XmlNFeWrapperFactory_v110");
        return INSTANCE;
    }

    @Override
    public IXmlNFe getXmlDFe(final String xml) {
        LOGGER.trace("return new instance of XmlNFe_v110");
        return new XmlNFeV110(xml);
    }

    /**
     * The cast to IXmlNFe throws ClassCastException if a different IXmlDFe implementation is
     * passed.
     */
    @Override
    public IXmlEnviNFe getXmlEnviDFe(final String idLote, final IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFe_v110");
        return new XmlEnviNFeV110(idLote, (IXmlNFe) xmlDFe);
    }

    @Override
    public IXmlEnviNFe getXmlEnviDFe(final IXmlDFe xmlDFe) {
        LOGGER.trace("return new instance of XmlEnviNFe_v110");
        // With no lot id given, the literal "0" is used as the lot identifier.
        return new XmlEnviNFeV110("0", (IXmlNFe) xmlDFe);
    }

    @Override
    public IXmlEnviNFe getXmlEnviDFe(final String xmlEnviDFe) {
        LOGGER.trace("return new instance of XmlEnviNFe_v110");
        return new XmlEnviNFeV110(xmlEnviDFe);
    }

    @Override
    public IXmlRetEnviNFe getXmlRetEnviDFe(final String xml) {
        LOGGER.trace("return new instance of XmlRetEnviNFe_v110");
        return new XmlRetEnviNFeV110(xml);
    }

    @Override
    public IXmlConsReciNFe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String numeroRecibo,
            final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
        LOGGER.trace("return new instance of XmlConsReciNFe_v110");
        // Only the receipt number and the environment reach the request wrapper. The emitter
        // document and the version arguments take no part in the result.
        return new XmlConsReciNFeV110(numeroRecibo, ambiente);
    }

    @Override
    public IXmlRetConsReciNFe getXmlRetConsReciDFe(final String xml) {
        LOGGER.trace("return new instance of XmlRetConsReciNFe_v110");
        return new XmlRetConsReciNFeV110(xml);
    }

    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
            String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
            Mensagem cstat) {
        // Builds a receipt-query response from values by delegating to the 4.00 factory, so the
        // object returned is that factory's type, not a 1.10 class.
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe,
                dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
    }

    @Override
    public IXmlProcNFe getXmlProcDFe(final String xml) {
        LOGGER.trace("return new instance of XmlProcNFe_v110");
        return new XmlProcNFeV110(xml);
    }

    @Override
    public IXmlProtNFe getXmlProtDFe(final String xml) {
        return new XmlProtNFeV110(xml);
    }

    @Override
    public IXmlProtNFe getXmlProtDFe(VERSAO_ME versao, String xml) {
        // The version argument is not consulted. The XML is always wrapped as a 1.10 protocol.
        return new XmlProtNFeV110(xml);
    }

    @Override
    public IXmlProtNFe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto,
            final String timeZoneDhRecbto, final String nProt, final Integer cstat) {
        // The protocol is built from the NF-e wrapper (cast as above) plus the authorization data:
        // receipt date, its time zone, protocol number and status code.
        return new XmlProtNFeV110((IXmlNFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    @Override
    public IXmlProtDFe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto,
            final String timeZoneDhRecbto, final String nProt, final Integer cstat, final String mensagemFisco,
            final String codigoMensagemFisco) {
        // Forwards to the six-argument overload, so mensagemFisco and codigoMensagemFisco do not
        // reach the resulting protocol.
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    @Override
    public IXmlProcCancNFe getXmlProcCancDFe(final String xmlProcCanc) {
        return new XmlProcCancNFeV110(xmlProcCanc);
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        return null;
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        return null;
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return null;
    }

    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
        LOGGER.trace("return new instance of XmlConsSitNFe_v110");
        // The consultation uses only the access key and the environment. The overload below also
        // carries the interested party's CPF/CNPJ.
        return new XmlConsSitNFeV110(chaveAcesso, ambiente);
    }

    @Override
    public IXmlConsSitNFe getXmlConsSitDFe(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso,
            final TIPO_AMBIENTE ambiente) {
        return new XmlConsSitNFeV110(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(final String xml) {
        LOGGER.trace("return new instance of XmlRetConsSitNFe_v110");
        return new XmlRetConsSitNFeV110(xml);
    }

    @Override
    public IXmlRetConsSitNFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
            ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        // A situation-query response built from values comes from the 4.00 factory.
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat,
                xMotivo);
    }

    @Override
    public IXmlConsStatServNFe getXmlConsStatServDFe(final MODELO_ME modelo, final UCpfCnpj emitente, final UF uf,
            final TIPO_AMBIENTE tipoAmbiente) {
        return null;
    }

    @Override
    public IXmlRetConsStatServNFe getXmlRetConsStatServDFe(final String xml) {
        LOGGER.trace("return new instance of XmlRetConsStatServNFe_v110");
        // Parses a service-status response from XML text.
        return new XmlRetConsStatServNFeV110(xml);
    }

    @Override
    public IXmlEventoNFe getXmlEventoDFe(final String xml) {
        return null;
    }

    @Override
    public IXmlRetEventoNFe getXmlRetEventoDFe(final String xml) {
        return null;
    }

    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat,
            String xmotivo) {
        // An event response built from values comes from the 4.00 factory.
        return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
    }

    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(final String xml) {
        return null;
    }

    @Override
    public IXmlProcEventoNFe getXmlProcEventoDFe(final String xmlEnvio, final String xmlRetorno) {
        // Pairing a sent event with its response is done by the generic NF-e factory singleton,
        // independent of this version.
        return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        // Same delegation as above, taking already-built wrappers instead of XML strings.
        return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    @Override
    public IXmlDetEventoNFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        return null;
    }

    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF cUF, String ano, UCpfCnpj cnpj, Integer serie,
            Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        // The arguments are reordered for the constructor, with the model moved after the CNPJ.
        // Keep this order in mind when changing either signature.
        return new XmlInutNFeV110(cUF, ano, cnpj, modelo, serie, numInicial, numFinal, ambiente, justificativa);
    }

    @Override
    public IXmlProcInutNFe getXmlProcInutDFe(String xmlProcInut) {
        // Parses an inutilization processing document (request plus response) from XML text.
        return new XmlProcInutNFeV110(xmlProcInut);
    }

}
