/*
 * Singleton factory that builds the version 3.00 CTeOS XML wrappers. The document, its proc and
 * its prot forms are built here from XML text or from an existing document. Situation, status,
 * event and inutilization wrappers are built by XmlCTeWrapperFactoryV300's instance, so callers
 * get the CTe types shared with that factory. Batch-sending and receipt-query calls throw.
 * Proc-canc and cadastro lookups return null. Callers obtain the one instance through getInstance;
 * the class has no mutable state.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlCTeWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProcCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProtCTeOS;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

public final class XmlCTeOSWrapperFactoryV300 implements IXmlWrapperFactory {

    /**
     * Message for the IllegalStateException thrown by every getXmlEnviDFe, getXmlRetEnviDFe and
     * getXmlConsReciDFe overload and by getXmlRetConsReciDFe(String).
     */
    private static final String MSG_ERROR = "Chamada não permitida. Não tem Objeto específico para esta chamada";
    private static final Logger LOGGER = Logger.getLogger(XmlCTeOSWrapperFactoryV300.class);
    /**
     * Created eagerly during class initialization. It is declared after LOGGER so that LOGGER is
     * already set when the constructor logs; placed above LOGGER, the constructor would hit a
     * NullPointerException.
     */
    private static final XmlCTeOSWrapperFactoryV300 INSTANCE = new XmlCTeOSWrapperFactoryV300();

    /**
     * Private, so getInstance's shared object is the only instance.
     */
    private XmlCTeOSWrapperFactoryV300() {
        LOGGER.debug("Init XmlCTeOSWrapperFactoryV300");
    }

    public static XmlCTeOSWrapperFactoryV300 getInstance() {
        LOGGER.trace("return instance of XmlCTeOSWrapperFactoryV300");
        return INSTANCE;
    }

    /**
     * Builds a new XmlCTeOSV300 from the given text on each call; nothing is cached between calls.
     */
    @Override
    public IXmlCTeOS getXmlDFe(String xml) {
        LOGGER.trace("return new instance of XmlCTeOSV300");
        return new XmlCTeOSV300(xml);
    }

    /**
     * None of the four getXmlEnviDFe overloads can build a sending envelope for CTeOS. Each one
     * throws IllegalStateException whatever its arguments are.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(String xmlEnviDFe) {
        throw new IllegalStateException(MSG_ERROR);
    }

    /**
     * Throws for any input, like the sending overloads above.
     */
    @Override
    public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }

    /**
     * Receipt queries are not built here; the call throws IllegalStateException before any
     * argument is read.
     */
    @Override
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente,
                                             VERSAO_ME versao) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }

    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
                                                   String verAplic, IChaveAcesso chDFe, Date dhRecbto,
                                                   String timeZoneDhRecbto, String nProt, String digVal,
                                                   Mensagem cstat) {
        throw new  XmlWrapperException("XML Ret Cons Reci nao suportado para CTeOS");
    }

    /**
     * Wraps the given text as a processed CTeOS.
     */
    @Override
    public IXmlProcCTeOS getXmlProcDFe(String xml) {
        return new XmlProcCTeOSV300(xml);
    }

    @Override
    public IXmlProtCTeOS getXmlProtDFe(String xml) {
        return new XmlProtCTeOSV300(xml);
    }

    /**
     * The versao argument is not used, so this returns the same kind of wrapper as the
     * single-argument overload for the same text.
     */
    @Override
    public IXmlProtCTeOS getXmlProtDFe(VERSAO_ME versao, String xml) {
        return new XmlProtCTeOSV300(xml);
    }

    /**
     * Casts xmlDFe to IXmlCTeOS. Passing a document wrapper of another kind fails with
     * ClassCastException before any protocol is built.
     */
    @Override
    public IXmlProtCTeOS getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
                                       String nProt, Integer cstat) {
        return new XmlProtCTeOSV300((IXmlCTeOS) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * Drops mensagemFisco and codigoMensagemFisco and delegates to the six-argument overload, so
     * the same cast rule applies.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
                                     String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * From here on, each method hands its arguments unchanged to XmlCTeWrapperFactoryV300's
     * instance, so CTeOS reuses the CTe 3.00 wrappers for these messages.
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
    }

    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(String xml) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(xml);
    }

    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }

    @Override
    public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
    }

    @Override
    public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsStatServDFe(xml);
    }

    @Override
    public IXmlEventoCTe getXmlEventoDFe(String xml) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlEventoDFe(xml);
    }

    @Override
    public IXmlRetEventoCTe getXmlRetEventoDFe(String xml) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(xml);
    }

    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(String xml) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlProcEventoDFe(xml);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    /**
     * The versao argument is not forwarded; null goes to the CTe factory in its place.
     */
    @Override
    public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
    }

    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
    }

    @Override
    public IXmlProcInutCTe getXmlProcInutDFe(String xmlProcInut) {
        return XmlCTeWrapperFactoryV300.getInstance().getXmlProcInutDFe(xmlProcInut);
    }

    /**
     * Always returns null, so callers must check the result before use.
     */
    @Override
    public IXmlProcCancCTe getXmlProcCancDFe(String xmlProcCanc) {
        return null;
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

}
