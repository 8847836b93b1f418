package br.com.zenmeren.model.xml.wrapper.cteos.v400;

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
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlCteWrapperFactoryV400;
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

public final class XmlCteOSWrapperFactoryV400 implements IXmlWrapperFactory {

    private static final String MSG_ERROR = "Chamada não permitida. Não tem Objeto específico para esta chamada";

    private static final Logger LOGGER = Logger.getLogger(XmlCteOSWrapperFactoryV400.class);

    private static final XmlCteOSWrapperFactoryV400 INSTANCE = new XmlCteOSWrapperFactoryV400();

    private XmlCteOSWrapperFactoryV400() {
        LOGGER.debug("Init XmlCTeOSWrapperFactoryV400");
    }

    public static XmlCteOSWrapperFactoryV400 getInstance() {
        LOGGER.trace("return instance of XmlCTeOSWrapperFactoryV400");
        return INSTANCE;
    }

    @Override
    public IXmlCTeOS getXmlDFe(String xml) {
        LOGGER.trace("return new instance of XmlCTeOSV400");
        return new XmlCteOSV400(xml);
    }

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

    @Override
    public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        throw new IllegalStateException(MSG_ERROR);
    }

    @Override
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }

    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        throw new XmlWrapperException("XML Ret Cons Reci nao suportado para CTeOS");
    }

    /**
     * Obtem um wrapper em XML para o CTeOS
     * @param xml processado do CTeOS
     * @return wrapper do XML de CTeOS
     */
    @Override
    public IXmlProcCTeOS getXmlProcDFe(String xml) {
        return new XmlProcCteOSV400(xml);
    }

    @Override
    public IXmlProtCTeOS getXmlProtDFe(String xml) {
        return new XmlProtCteOSV400(xml);
    }

    /**
     * @param versao da API da Mensagem Eletrônica
     * @param xml do Protocolo
     * @return wrapper em XML da Resposta a leitura, autorização ou cancelamento do comprovante eletrônico de acordo com a versão da API.
     */
    @Override
    public IXmlProtCTeOS getXmlProtDFe(VERSAO_ME versao, String xml) {
        return new XmlProtCteOSV400(xml);
    }

    /**
     * @param xmlDFe
     * @param verAplic
     * @param dhRecbto
     * @param timeZoneDhRecbto
     * @param nProt
     * @param cstat
     * @return wrapper em XML da Resposta a leitura, autorização ou cancelamento do comprovante eletrônico de acordo com a versão da API.
     */
    @Override
    public IXmlProtCTeOS getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        return new XmlProtCteOSV400((IXmlCTeOS) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * @param xmlDFe
     * @param verAplic
     * @param dhRecbto
     * @param timeZoneDhRecbto
     * @param nProt
     * @param cstat
     * @return wrapper em XML da Resposta a leitura, autorização ou cancelamento do comprovante eletrônico de acordo com a versão da API.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * Obtem um wrapper para consulta de CTe
     * @param chaveAcesso = chave de acesso do CTe
     * @param ambiente
     * @return wrapper para consulta de CTe
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
    }

    /**
     * Obtem um wrapper para consulta de CTe
     * @param documentoInteressado sempre informar em caso de interesse do tomador
     * @param chaveAcesso = chave de acesso do CTe
     * @param ambiente
     * @return wrapper para consulta de CTe
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(String xml) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(xml);
    }

    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }

    @Override
    public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
    }

    @Override
    public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlRetConsStatServDFe(xml);
    }

    @Override
    public IXmlEventoCTe getXmlEventoDFe(String xml) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlEventoDFe(xml);
    }

    /**
     * @param xml do Envio do Evento à SEFAZ
     * @return wrapper em XML da Resposta do recebimento do evento pela SEFAZ de acordo com a versão da API.
     */
    @Override
    public IXmlRetEventoCTe getXmlRetEventoDFe(String xml) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlRetEventoDFe(xml);
    }

    /**
     * @param versao da API da Mensagem Eletrônica
     * @param ambiente do envio
     * @param cstat status do envio
     * @param xmotivo motivo descrição do status
     * @return wrapper a partir dos dados informados
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(String xml) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xml);
    }

    /**
     * Reproduz o XML ProcEvento associando a requisição com a resposta
     *
     * @param xmlEnvio
     * @param xmlRetorno
     * @return wrapper em XML de ProcEvento de acordo com a versão da API.
     */
    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    @Override
    public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
    }

    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo,
                                     UF uf,
                                     String ano,
                                     UCpfCnpj cnpj,
                                     Integer serie,
                                     Integer numInicial,
                                     Integer numFinal,
                                     TIPO_AMBIENTE ambiente,
                                     String justificativa) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
    }

    @Override
    public IXmlProcInutCTe getXmlProcInutDFe(String xmlProcInut) {
        return XmlCteWrapperFactoryV400.getInstance().getXmlProcInutDFe(xmlProcInut);
    }

    @Override
    public IXmlProcCancCTe getXmlProcCancDFe(String xmlProcCanc) {
        throw new IllegalStateException(MSG_ERROR);
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        throw new IllegalStateException(MSG_ERROR);
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        throw new IllegalStateException(MSG_ERROR);
    }
}
