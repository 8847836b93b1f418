/*
 * Builds CT-e XML wrapper objects for one layout generation and hands them out through a single
 * shared instance from getInstance. Some builders of service responses (receipt query, situation
 * query, event response) pass their arguments unchanged to the XmlCTeWrapperFactoryV300 singleton,
 * so those results are that factory's objects. The inutilization processing and cadastral
 * consultation builders construct wrappers from this package. The getXmlProtDFe overload that
 * takes fiscal message arguments forwards to the six-argument overload without them.
 */
package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlCTeWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

public class XmlCTeWrapperFactoryV101 implements IXmlWrapperFactory {

    /**
     * Log4j logger for this class, used only to trace calls to getInstance.
     */
    private static final Logger LOGGER = Logger.getLogger(XmlCTeWrapperFactoryV101.class);
    /**
     * Created eagerly when the class loads. The class has no instance fields, so one instance can
     * be shared by every caller.
     */
    private static final XmlCTeWrapperFactoryV101 INSTANCE = new XmlCTeWrapperFactoryV101();

    /**
     * Returns the same eagerly built instance on every call and logs a trace line each time.
     */
    public static XmlCTeWrapperFactoryV101 getInstance () {
        LOGGER.trace("return instance of XmlCTeWrapperFactoryV101");
        return INSTANCE;
    }

    @Override
    public IXmlCTe getXmlDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlEnviCTe getXmlEnviDFe (String idLote, IXmlDFe xmlDFe) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlEnviCTe getXmlEnviDFe (IXmlDFe xmlDFe) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlEnviCTe getXmlEnviDFe (String xmlEnviDFe) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlRetEnviCTe getXmlRetEnviDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlConsReciCTe getXmlConsReciDFe ( UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlRetConsReciCTe getXmlRetConsReciDFe (String xml) {
        //TODO implementar
        return null;
    }


    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao,
        TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto,
        String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {

        // All eleven arguments go through in the same order, so the object returned is whatever
        // the V300 factory builds for them.
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(
            nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
    }

    @Override
    public IXmlProcCTe getXmlProcDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlProtCTe getXmlProtDFe (IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        //TODO implementar
        return null;
    }

    /**
     * mensagemFisco and codigoMensagemFisco are accepted but never used. The result is whatever
     * the six-argument overload returns for the remaining values.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe ( IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    @Override
    public IXmlConsSitCTe getXmlConsSitDFe (IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlConsSitCTe getXmlConsSitDFe (UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlRetConsSitDFe getXmlRetConsSitDFe (String xml) {
        //TODO implementar
        return null;
    }

    /**
     * Unlike the query builders, this takes a concrete ChaveAcesso rather than IChaveAcesso,
     * matching the V300 method it calls.
     */
    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe (VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        // Passes all six arguments to the V300 factory singleton unchanged.
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }

    @Override
    public IXmlConsStatServDFe getXmlConsStatServDFe (MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlRetConsStatServDFe getXmlRetConsStatServDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlEventoCTe getXmlEventoDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlRetEventoCTe getXmlRetEventoDFe (String xml) {
        //TODO implementar
        return null;
    }

    /**
     * Builds an event response from its status fields by passing them unchanged to the V300
     * factory singleton.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe (VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe (String xml) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe (String xmlEnvio, String xmlRetorno) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe (IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlDetEvento getXmlDetEventoDFe ( VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        //TODO implementar
        return null;
    }

    @Override
    public IXmlInutCTe getXmlInutDFe (MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        //TODO implementar
        return null;
    }

    /**
     * Reading the processed inutilization XML is left entirely to the XmlProcInutCTeV101
     * constructor.
     */
    @Override
    public IXmlProcInutCTe getXmlProcInutDFe ( String xmlProcInut) {
        return new XmlProcInutCTeV101(xmlProcInut);
    }

    @Override
    public IXmlProcCancCTe getXmlProcCancDFe (String xmlProcCanc) {
        //TODO implementar
        return null;
    }

    /**
     * Wraps existing consultation XML. A parse failure surfaces as the XmlWrapperException thrown
     * by the wrapper constructor.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        return new XmlConsCadContribuinteCTeV101(xml);
    }

    /**
     * Builds a new consultation. How tipoArgumento decides which identifier element is set is
     * handled in the XmlConsCadContribuinteCTeV101 constructor.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento,
        String argumento) {

        return new XmlConsCadContribuinteCTeV101(uf, tipoArgumento, argumento);
    }

    /**
     * Wraps response XML for a cadastral consultation in a XmlRetConsCadContribuinteCTeV101.
     */
    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return new XmlRetConsCadContribuinteCTeV101(xml);
    }

    @Override
    public IXmlProtCTe getXmlProtDFe ( String xml) {
        return null;
    }

    @Override
    public IXmlProtCTe getXmlProtDFe ( VERSAO_ME versao, String xml) {
        return null;
    }


}
