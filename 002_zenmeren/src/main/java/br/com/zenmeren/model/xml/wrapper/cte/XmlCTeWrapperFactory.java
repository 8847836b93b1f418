package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.V101.XmlCTeWrapperFactoryV101;
import br.com.zenmeren.model.xml.wrapper.cte.v103.XmlCTeWrapperFactoryV103;
import br.com.zenmeren.model.xml.wrapper.cte.v104.XmlCTeWrapperFactoryV104;
import br.com.zenmeren.model.xml.wrapper.cte.v200.XmlCTeWrapperFactoryV200;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlCTeWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlDetCTePrestDesacordoV300;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlEventoCTeV300;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlCteWrapperFactoryV400;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlDetCteCancInsucessoNaEntregaV400;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlDetCteCancPrestDesacordoV400;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlDetCteInsucessoNaEntregaV400;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlDetCtePrestDesacordoV400;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlEventoCteV400;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p>
 * Classe para construir o objeto XmlCTeWrapper de acordo com a versão do
 * arquivo de entrada.
 * </p>
 * <p>
 * As versões abaixo são, na maioria dos casos, tratadas da mesma maneira:
 *
 * <ul>
 * <li>1.04</li>
 * <li>1.03</li>
 * </ul>
 *
 *
 */
public final class XmlCTeWrapperFactory implements IXmlWrapperFactory {

    private static final Logger LOGGER = Logger.getLogger(XmlCTeWrapperFactory.class);

    private static final XmlCTeWrapperFactory INSTANCE = new XmlCTeWrapperFactory();

    /** Nome real da TAG: procEventoCTe. */
    private static final String TAG_PROC_EVENTO_CTE = "procEventoCTe";

    private XmlCTeWrapperFactory() {
        LOGGER.debug("Init XmlCTeWrapperFactory");
    }

    public static XmlCTeWrapperFactory getInstance() {
        LOGGER.trace("return instance of XmlCTeWrapperFactory");
        return INSTANCE;
    }

    /**
     * Método que identifica a CTe pela versão e responde com o Wrapper para
     * trabalhar com a CTe.
     *
     * @param xml XML a ser identificado para obter sua versão.
     * @return Wrapper para trabalhar com o XML.
     */
    @Override
    public IXmlCTe getXmlDFe(final String xml) {
        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
        final IXmlCTe xmlNFe;

        switch (versao) {
            case CTE_4_00:
                xmlNFe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlDFe(xml);
                break;
            case CTE_3_00:
                xmlNFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlDFe(xml);
                break;
            case CTE_2_00:
                xmlNFe = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlDFe(xml);
                break;
            case CTE_1_01:
            case CTE_1_02:
                xmlNFe = XmlCTeWrapperFactoryV101
                        .getInstance().getXmlDFe(xml);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xmlNFe = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlDFe(xml);
                break;

            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlNFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão informada.
     * </p>
     *
     * @param idLote Identificador do lote.
     * @param versao Versão do XML de envio a ser gerado.
     * @return Wrapper para a versão do XML de envio a ser gerado.
     */
    @Override
    public IXmlEnviCTe getXmlEnviDFe(final String idLote,
            final VERSAO_ME versao) {
        final IXmlEnviCTe xml;

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_2_00:
            case CTE_3_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlEnviDFe(idLote, versao);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param idLote Identificador do lote.
     * @param xmlDFe XML CTe a ser enviada.
     * @return Wrapper para a CTe a ser gerada.
     */
    @Override
    public IXmlEnviCTe getXmlEnviDFe(final String idLote, final IXmlDFe xmlDFe) {
        final IXmlEnviCTe xml;

        switch (xmlDFe.getVersaoType()) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        xmlDFe.getVersaoType().name()));
            case CTE_3_00:
                xml = XmlCTeWrapperFactoryV300.getInstance()
                        .getXmlEnviDFe(idLote, xmlDFe);
                break;
            case CTE_2_00:
                xml = XmlCTeWrapperFactoryV200.getInstance()
                        .getXmlEnviDFe(idLote, xmlDFe);
                break;
            case CTE_1_01:
            case CTE_1_02:
                xml = XmlCTeWrapperFactoryV101.getInstance()
                        .getXmlEnviDFe(idLote, xmlDFe);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV104.getInstance()
                        .getXmlEnviDFe(idLote, xmlDFe);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        xmlDFe.getVersaoType().name()));
        }

        return xml;
    }

    @Override
    public IXmlEnviCTe getXmlEnviDFe(final IXmlDFe xmlDFe) {

        final IXmlEnviCTe xml;

        switch (xmlDFe.getVersaoType()) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        xmlDFe.getVersaoType().name()));
            case CTE_3_00:
                xml = XmlCTeWrapperFactoryV300.getInstance()
                        .getXmlEnviDFe(xmlDFe);
                break;
            case CTE_2_00:
                xml = XmlCTeWrapperFactoryV200.getInstance()
                        .getXmlEnviDFe(xmlDFe);
                break;
            case CTE_1_01:
            case CTE_1_02:
                xml = XmlCTeWrapperFactoryV101.getInstance()
                        .getXmlEnviDFe(xmlDFe);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV104.getInstance()
                        .getXmlEnviDFe(xmlDFe);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        xmlDFe.getVersaoType().name()));
        }

        return xml;

    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xmlEnviDFe XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlEnviCTe getXmlEnviDFe(final String xmlEnviDFe) {
        final IXmlEnviCTe xml;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
                xml = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlEnviDFe(xmlEnviDFe);
                break;
            case CTE_2_00:
                xml = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlEnviDFe(xmlEnviDFe);
                break;
            case CTE_1_02:
                xml = XmlCTeWrapperFactoryV101
                        .getInstance().getXmlEnviDFe(xmlEnviDFe);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlEnviDFe(xmlEnviDFe);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetCTe getXmlRetDfe(final String xml) {
        final IXmlRetCTe xmlRetDfe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                xmlRetDfe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetDfe(xml);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetDfe = XmlCTeWrapperFactoryV300.getInstance()
                        .getXmlRetDfe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetDfe;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetEnviCTe getXmlRetEnviDFe(final String xml) {
        final IXmlRetEnviCTe xmlRetEnviDFE;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
                xmlRetEnviDFE = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetEnviDFe(xml);
                break;
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetEnviDFE = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlRetEnviDFe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetEnviDFE;

    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param documentoEmitente Documento do emitente.
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    public IXmlConsReciDFe getXmlConsReciDFe(
            final UCpfCnpj documentoEmitente,
            final String xml) {

        final IXmlConsReciDFe xmlConsReciDFe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlConsReciDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlConsReciDFe(documentoEmitente, xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlConsReciDFe;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão informada.
     *
     * @param documentoEmitente Documento do emitente.
     * @param nRec Número do recibo no XML.
     * @param tpAmb Ambiente.
     * @param versao Versão definida por parâmetro de entrada para obter o
     * Wrapper.
     * @return Wrapper para a versão do XML ConsReci a ser gerada.
     */
    @Override
    public IXmlConsReciCTe getXmlConsReciDFe(
            final UCpfCnpj documentoEmitente,
            final String nRec,
            final TIPO_AMBIENTE tpAmb,
            final VERSAO_ME versao) {
        final IXmlConsReciCTe xmlConsReciDFe;

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlConsReciDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlConsReciDFe(documentoEmitente, nRec, tpAmb, versao);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlConsReciDFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetConsReciCTe getXmlRetConsReciDFe(final String xml) {

        final IXmlRetConsReciCTe retConsReciCTe;
        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                retConsReciCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetConsReciDFe(xml);
                break;
             default:
                 throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return retConsReciCTe;
    }

    /**
     * Retorna o Wrapper de acordo com a versão informada.
     *
     * @param nRec Registro dentro do XML.
     * @param cUF UF.
     * @param versao Versão definida para obter o Wrapper do XML RetConsReci.
     * @param tpAmb Tipo de ambiente.
     * @param verAplic Ver Aplicação.
     * @param chDFe Chave CT-e.
     * @param dhRecbto Data StrToLocalDateTime do recebimento.
     * @param timeZoneDhRecbto TimeZone do horário
     * @param nProt Registro do protocolo.
     * @param digVal Valor de DigVal.
     * @param cstat Valor de CStat.
     * @return Wrapper para o XML RetConsReci a ser gerado.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(
            final String nRec,
            final UF cUF,
            final VERSAO_ME versao,
            final TIPO_AMBIENTE tpAmb,
            final String verAplic,
            final IChaveAcesso chDFe,
            final Date dhRecbto,
            final String timeZoneDhRecbto,
            final String nProt,
            final String digVal,
            final Mensagem cstat) {

        final IXmlRetConsReciDFe retConsReciDFe;


        switch (versao) {
            case CTE_4_00:
                throw new XmlWrapperException(String.format(
                        "Versao %s não suportada",
                        versao.name()));
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                retConsReciDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetConsReciDFe(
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
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return retConsReciDFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xmlDFe XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlProcCTe getXmlProcDFe(final String xmlDFe) {
        final IXmlProcCTe xml;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xmlDFe, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                xml = XmlCteWrapperFactoryV400
                        .getInstance().getXmlProcDFe(xmlDFe);
                break;
            case CTE_3_00:
                xml = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlProcDFe(xmlDFe);
                break;
            case CTE_2_00:
                xml = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlProcDFe(xmlDFe);
                break;
            case CTE_1_01:
            case CTE_1_02:
                xml = XmlCTeWrapperFactoryV101
                        .getInstance().getXmlProcDFe(xmlDFe);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlProcDFe(xmlDFe);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param xmlDFe Wrapper de uma versão já criado.
     * @param xmlProt Wrapper de uma versão já criado.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlProcCTe getXmlProcDFe(final IXmlDFe xmlDFe, final IXmlProtDFe xmlProt) {

        final StringBuilder procDFe = new StringBuilder();
        /*
         * <cteProc
         * xmlns="http://www.portalfiscal.inf.br/cte" versao="...">
         * <CTe.../>
         * <protCTe .../>
         * </cteProc>
         */

        procDFe.append("<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"")
                .append(xmlDFe.getVersao())
                .append("\">")
                .append(xmlDFe.getXmlText())
                .append(xmlProt.getXmlText())
                .append("</cteProc>");

        final IXmlProcCTe cte = getXmlProcDFe(procDFe.toString());
        return cte;
    }

    /**
     * Método que constrói o Wrapper do proc a partir do XML da CTe.
     *
     * @param xmlDFe XML da CTe.
     * @param verAplic Ver Aplicação.
     * @param dhRecbto Data StrToLocalDateTime do recebimento.
     * @param timeZoneDhRecbto TimeZone do horário
     * @param nProt Registro do protocolo.
     * @param cstat Valor de CStat.
     * @return Wrapper para o XML ProcCTe a ser gerado.
     */
    public IXmlProcCTe getXmlProcDFe(
            final String xmlDFe,
            final String verAplic,
            final Date dhRecbto,
            final String timeZoneDhRecbto,
            final String nProt,
            final Integer cstat) {
        final IXmlCTe cte = getXmlDFe(xmlDFe);
        return getXmlProcDFe(cte,
                verAplic,
                dhRecbto,
                timeZoneDhRecbto,
                nProt,
                cstat);
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param xmlDFe Wrapper de uma versão já criado.
     * @param verAplic Ver Aplicação.
     * @param dhRecbto Data StrToLocalDateTime do recebimento.
     * @param timeZoneDhRecbto TimeZone do horário
     * @param nProt Registro do protocolo.
     * @param cstat Valor de CStat.
     * @return Wrapper para o XML ProcCTe a ser gerado.
     */
    public IXmlProcCTe getXmlProcDFe(
            final IXmlDFe xmlDFe,
            final String verAplic,
            final Date dhRecbto,
            final String timeZoneDhRecbto,
            final String nProt,
            final Integer cstat) {
        final IXmlProtCTe prot = getXmlProtDFe(xmlDFe,
                verAplic,
                dhRecbto,
                timeZoneDhRecbto,
                nProt,
                cstat);
        final IXmlProcCTe procNFe = getXmlProcDFe(xmlDFe, prot);

        return procNFe;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param protCTe XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlProtCTe getXmlProtDFe(final String protCTe) {
        final IXmlProtCTe xml;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoEventoDFE(
                        protCTe, OPERACAO.ENVIO);

        xml = getXmlProtDFe(versao, protCTe);


        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param versao versao do xml; se null, é obtida do próprio XML.
     * @param protCTe XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlProtCTe getXmlProtDFe(VERSAO_ME versao, final String protCTe) {
        IXmlProtCTe xml;

        if (versao == null) {
            versao
                    = WrapperUtil.getVersaoEventoDFE(
                            protCTe, OPERACAO.ENVIO);
        }

        if (versao != null) {
            switch (versao) {
                case CTE_4_00:
                    xml = XmlCteWrapperFactoryV400
                            .getInstance().getXmlProtDFe(versao, protCTe);
                    break;
                case CTE_3_00:
                    xml = XmlCTeWrapperFactoryV300
                            .getInstance().getXmlProtDFe(versao, protCTe);
                    break;
                case CTE_2_00:
                    xml = XmlCTeWrapperFactoryV200
                            .getInstance().getXmlProtDFe(versao, protCTe);
                    break;
                case CTE_1_01:
                case CTE_1_02:
                    xml = XmlCTeWrapperFactoryV101
                            .getInstance().getXmlProtDFe(versao, protCTe);
                    break;
                case CTE_1_03:
                case CTE_1_04:
                    xml = XmlCTeWrapperFactoryV104
                            .getInstance().getXmlProtDFe(versao, protCTe);
                    break;
                default:
                    throw new XmlWrapperException(String.format(
                            "Versao %s não conhecida",
                            versao.name()));
            }
        } else {
            throw new XmlWrapperException("Versao está null");
        }

        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     *
     * @param xmlDFe Wrapper de uma versão já criado.
     * @param verAplic Ver Aplicação.
     * @param dhRecbto Data StrToLocalDateTime do recebimento.
     * @param timeZoneDhRecbto TimeZone do horário
     * @param nProt Registro do protocolo.
     * @param cstat Valor de CStat.
     * @return Wrapper para o XML ProtCTe a ser gerado.
     */
    @Override
    public IXmlProtCTe getXmlProtDFe(
            final IXmlDFe xmlDFe,
            final String verAplic,
            final Date dhRecbto,
            final String timeZoneDhRecbto,
            final String nProt,
            final Integer cstat) {
        final IXmlProtCTe xml;

        final VERSAO_ME versao = xmlDFe.getVersaoType();

        switch (versao) {
            case CTE_4_00:
                xml = XmlCteWrapperFactoryV400.getInstance()
                        .getXmlProtDFe(xmlDFe,
                        verAplic,
                        dhRecbto,
                        timeZoneDhRecbto,
                        nProt,
                        cstat);
                break;
            case CTE_3_00:
                xml = XmlCTeWrapperFactoryV300.getInstance()
                        .getXmlProtDFe(xmlDFe,
                        verAplic,
                        dhRecbto,
                        timeZoneDhRecbto,
                        nProt,
                        cstat);
                break;
            case CTE_2_00:
                xml = XmlCTeWrapperFactoryV200.getInstance()
                        .getXmlProtDFe(xmlDFe,
                        verAplic,
                        dhRecbto,
                        timeZoneDhRecbto,
                        nProt,
                        cstat);
                break;
            case CTE_1_01:
            case CTE_1_02:
                xml = XmlCTeWrapperFactoryV101.getInstance()
                        .getXmlProtDFe(xmlDFe,
                        verAplic,
                        dhRecbto,
                        timeZoneDhRecbto,
                        nProt,
                        cstat);
                break;
            case CTE_1_03:
            case CTE_1_04:
                xml = XmlCTeWrapperFactoryV104.getInstance()
                        .getXmlProtDFe(xmlDFe,
                        verAplic,
                        dhRecbto,
                        timeZoneDhRecbto,
                        nProt,
                        cstat);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xml;
    }

    /**
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * A mensagem do fisco e seu código não são usados para CT-e.
     *
     * @param xmlDFe Wrapper de uma versão já criado.
     * @param verAplic Ver Aplicação.
     * @param dhRecbto Data StrToLocalDateTime do recebimento.
     * @param timeZoneDhRecbto TimeZone do horário
     * @param nProt Registro do protocolo.
     * @param cstat Valor de CStat.
     * @param mensagemFisco mensagem do fisco.
     * @param codigoMensagemFisco codigo mensagem do fisco.
     * @return Wrapper para o XML ProtCTe a ser gerado.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(
            final IXmlDFe xmlDFe,
            final String verAplic,
            final Date dhRecbto,
            final String timeZoneDhRecbto,
            final String nProt,
            final Integer cstat,
            final String mensagemFisco,
            final String codigoMensagemFisco) {
        return getXmlProtDFe(xmlDFe,
                verAplic,
                dhRecbto,
                timeZoneDhRecbto,
                nProt,
                cstat);
    }

    /**
     * <p>
     * Método que constrói o Wrapper de consulta de situação.
     * </p>
     *
     * @param chDFe Chave CTe.
     * @param tpAmb Tipo de Ambiente.
     * @return Wrapper para o XML ConsSitCTe a ser gerado.
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(
            final IChaveAcesso chDFe,
            final TIPO_AMBIENTE tpAmb) {

        final IXmlConsSitCTe xmlConsSitCTe
                = XmlCteWrapperFactoryV400
                        .getInstance()
                        .getXmlConsSitDFe(chDFe, tpAmb);

        return xmlConsSitCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de consulta de situação.
     * </p>
     *
     * @param documentoInteressado Documento do interessado.
     * @param chDFe Chave CTe.
     * @param tpAmb Tipo de Ambiente.
     * @return Wrapper para o XML ConsSitCTe a ser gerado.
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(
            final UCpfCnpj documentoInteressado,
            final IChaveAcesso chDFe,
            final TIPO_AMBIENTE tpAmb) {

        final IXmlConsSitCTe xmlConsSitCTe
                = XmlCteWrapperFactoryV400.getInstance()
                        .getXmlConsSitDFe(documentoInteressado, chDFe, tpAmb);

        return xmlConsSitCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de consulta de situação; a versão
     * informada não é usada.
     * </p>
     *
     * @param documentoInteressado Documento do interessado.
     * @param chDFe Chave CTe.
     * @param tpAmb Tipo de Ambiente.
     * @param versao Versão informada.
     * @return Wrapper para o XML ConsSitCTe a ser gerado.
     */
    @Override
    public IXmlConsSitCTe getXmlConsSitDFe(
            final UCpfCnpj documentoInteressado,
            final IChaveAcesso chDFe,
            final TIPO_AMBIENTE tpAmb,
            final VERSAO_ME versao) {
        final IXmlConsSitCTe xmlConsSitCTe;

        xmlConsSitCTe = XmlCteWrapperFactoryV400.getInstance().
                        getXmlConsSitDFe(documentoInteressado, chDFe, tpAmb);
        return xmlConsSitCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(final String xml) {
        final IXmlRetConsSitCTe xmlRetConsSitDFe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                xmlRetConsSitDFe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetConsSitDFe(xml);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetConsSitDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetConsSitDFe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetConsSitDFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão informada.
     * </p>
     *
     * @param versao Versão do XML a ser gerado.
     * @param tpAmb Tipo de Ambiente.
     * @param cUF UF.
     * @param chDFe Chave CTe.
     * @param cstat Valor de CStat.
     * @param xmotivo Motivo da consulta.
     * @return Wrapper para o XML RetConsSitCTe a ser gerado.
     */
    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(
            final VERSAO_ME versao,
            final TIPO_AMBIENTE tpAmb,
            final UF cUF,
            final ChaveAcesso chDFe,
            final String cstat,
            final String xmotivo) {

        final IXmlRetConsSitCTe xmlRetConsSitNFe;

        switch (versao) {
            case CTE_4_00:
                xmlRetConsSitNFe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetConsSitDFe(
                        versao,
                        tpAmb,
                        cUF,
                        chDFe,
                        cstat,
                        xmotivo);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetConsSitNFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetConsSitDFe(
                        versao,
                        tpAmb,
                        cUF,
                        chDFe,
                        cstat,
                        xmotivo);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetConsSitNFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de consulta de status do serviço.
     * </p>
     *
     * @param tpDFe Tipo de DFe.
     * @param emitente Documento do emitente.
     * @param cUF UF.
     * @param tpAmb Tipo de Ambiente.
     * @return Wrapper para o XML ConsStatServ a ser gerado.
     */
    @Override
    public IXmlConsStatServCTe getXmlConsStatServDFe(
            final MODELO_ME tpDFe,
            final UCpfCnpj emitente,
            final UF cUF,
            final TIPO_AMBIENTE tpAmb) {

        final IXmlConsStatServCTe xmlConsStatServ
                = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlConsStatServDFe(
                        tpDFe,
                        emitente,
                        cUF,
                        tpAmb);

        return xmlConsStatServ;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xml XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetConsStatServCTe getXmlRetConsStatServDFe(final String xml) {
        final IXmlRetConsStatServCTe xmlRetConsStatServCTe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                xmlRetConsStatServCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetConsStatServDFe(xml);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetConsStatServCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetConsStatServDFe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetConsStatServCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper do evento de prestação de serviço em
     * desacordo.
     * </p>
     *
     * @param uf UF.
     * @param tpAmb Tipo de Ambiente.
     * @param cnpj Documento do autor.
     * @param chNFe Chave CTe.
     * @param dhEvento Data StrToLocalDateTime do evento.
     * @param tipoEvento Tipo do Evento.
     * @param nSeqEvento Sequência do evento.
     * @param versaoSchemaEvento Versão definida por parâmetro de entrada para
     * obter o Wrapper.
     * @param justificativa Justificativa.
     * @param descricaoEvento Descrição do evento.
     * @param indDesacordoOper Indicador de desacordo.
     * @return Wrapper para o XML evento da CTe a ser gerado.
     */
    public IXmlEventoCTe getXmlEventoPrestacaoServicoDesacordo(
            final UF uf,
            final TIPO_AMBIENTE tpAmb,
            final UCpfCnpj cnpj,
            final IChaveAcesso chNFe,
            final Date dhEvento,
            final TipoEvento tipoEvento,
            final Integer nSeqEvento,
            final VERSAO_ME versaoSchemaEvento,
            final String justificativa,
            final String descricaoEvento,
            final Integer indDesacordoOper) {
        final IXmlEventoCTe xmlEventoCTe;

        switch (versaoSchemaEvento) {
            case CTE_4_00:
                xmlEventoCTe = new XmlEventoCteV400(
                        uf,
                        tpAmb,
                        cnpj,
                        chNFe,
                        dhEvento,
                        tipoEvento,
                        nSeqEvento,
                        versaoSchemaEvento,
                        new XmlDetCtePrestDesacordoV400(
                                justificativa,
                                descricaoEvento,
                                indDesacordoOper,
                                versaoSchemaEvento));
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlEventoCTe = new XmlEventoCTeV300(
                        uf,
                        tpAmb,
                        cnpj,
                        chNFe,
                        dhEvento,
                        tipoEvento,
                        nSeqEvento,
                        versaoSchemaEvento,
                        new XmlDetCTePrestDesacordoV300(
                                justificativa,
                                descricaoEvento,
                                indDesacordoOper,
                                versaoSchemaEvento));
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versaoSchemaEvento.name()));
        }

        return xmlEventoCTe;
    }

    /**
     * Retorna o Wrapper para o xml de cancelamento da prestacao de servico em desacordo.
     * @param uf UF.
     * @param tpAmb Tipo de Ambiente.
     * @param cnpj Documento do autor.
     * @param chNFe Chave CTe.
     * @param dhEvento Data StrToLocalDateTime do evento.
     * @param tipoEvento Tipo de Evento.
     * @param nSeqEvento Sequência do evento.
     * @param versaoSchemaEvento Versão definida por parâmetro de entrada para
     * obter o Wrapper.
     * @param protocoloPrestacao  Protocolo da Prestacao Desacordo
     * @return xmlEventoCTe Wrapper para o XML evento da CTe a ser gerado.
     */
    public IXmlEventoCTe getXmlEventoCancelamentoPrestacaoServicoDesacordo(
            final UF uf,
            final TIPO_AMBIENTE tpAmb,
            final UCpfCnpj cnpj,
            final IChaveAcesso chNFe,
            final Date dhEvento,
            final TipoEvento tipoEvento,
            final Integer nSeqEvento,
            final VERSAO_ME versaoSchemaEvento,
            final String protocoloPrestacao) {

        final IXmlEventoCTe xmlEventoCTe;

        switch (versaoSchemaEvento) {
            case CTE_4_00:
                xmlEventoCTe = new XmlEventoCteV400(
                        uf,
                        tpAmb,
                        cnpj,
                        chNFe,
                        dhEvento,
                        tipoEvento,
                        nSeqEvento,
                        versaoSchemaEvento,
                        new XmlDetCteCancPrestDesacordoV400(
                                protocoloPrestacao
                                ));
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versaoSchemaEvento.name()));
        }

        return xmlEventoCTe;
    }


       /**
     * Retorna o Wrapper para o xml de insucesso da entrega.
     * @param uf UF.
     * @param tpAmb Tipo de Ambiente.
     * @param cnpj Documento do autor.
     * @param chNFe Chave CTe.
     * @param dhEvento Data StrToLocalDateTime do evento.
     * @param tipoEvento Tipo de Evento.
     * @param nSeqEvento Sequência do evento.
     * @param versaoSchemaEvento Versão definida por parâmetro de entrada para
     * obter o Wrapper.
     * @param protocoloEpecEv protocolo do evento de insucesso
     * @param dhTentativaEntrega Dh Tentativa Entrega
     * @param nroTentativa Nro Tentativa
     * @param tipoMotivo Tipo Motivo
     * @param xJustMotivo Justificativa Motivo
     * @param latitude Latitude
     * @param longitude Longitude
     * @return xmlEventoCTe Wrapper para o XML evento do Insucesso Entrega da CTe a ser gerado.
     */
    public IXmlEventoCTe getXmlEventoInsucessoNaEntrega(
            final UF uf,
            final TIPO_AMBIENTE tpAmb,
            final UCpfCnpj cnpj,
            final IChaveAcesso chNFe,
            final Date dhEvento,
            final TipoEvento tipoEvento,
            final Integer nSeqEvento,
            final VERSAO_ME versaoSchemaEvento,
            final String protocoloEpecEv,
            final String dhTentativaEntrega,
            final String nroTentativa,
            final String tipoMotivo,
            final String xJustMotivo,
            final String latitude,
            final String longitude,
            final String hTentaEntrega,
            final String dhHTentaEntrega,
            final String infoEntrega,
            final String chNFeRef
    ) {

        final IXmlEventoCTe xmlEventoCTe;

        switch (versaoSchemaEvento) {
            case CTE_4_00:
                xmlEventoCTe = new XmlEventoCteV400(
                        uf,
                        tpAmb,
                        cnpj,
                        chNFe,
                        dhEvento,
                        tipoEvento,
                        nSeqEvento,
                        versaoSchemaEvento,
                        new XmlDetCteInsucessoNaEntregaV400(
                                protocoloEpecEv,
                                versaoSchemaEvento,
                                dhTentativaEntrega,
                                nroTentativa,
                                tipoMotivo,
                                xJustMotivo,
                                latitude,
                                longitude,
                                hTentaEntrega,
                                dhHTentaEntrega,
                                infoEntrega,
                                chNFeRef));
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versaoSchemaEvento.name()));
        }

        return xmlEventoCTe;
    }


          /**
     * Retorna o Wrapper para o xml para evento cancelamento do Insucesso da entrega.
     * @param uf UF.
     * @param tpAmb Tipo de Ambiente.
     * @param cnpj Documento do autor.
     * @param chNFe Chave CTe.
     * @param dhEvento Data StrToLocalDateTime do evento.
     * @param tipoEvento Tipo de Evento.
     * @param nSeqEvento Sequência do evento.
     * @param versaoSchemaEvento Versão definida por parâmetro de entrada para
     * obter o Wrapper.
     * @param protocoloEpecEv protocolo do evento
     * @param protInsuc protocolo do evento de insucesso na entrega
     *
     * @return xmlEventoCTe Wrapper para o XML evento de cancelamento do Insucesso da Entrega da CTe a ser gerado.
     */
    public IXmlEventoCTe getXmlEventoCancelamentoInsucessoNaEntrega(
            final UF uf,
            final TIPO_AMBIENTE tpAmb,
            final UCpfCnpj cnpj,
            final IChaveAcesso chNFe,
            final Date dhEvento,
            final TipoEvento tipoEvento,
            final Integer nSeqEvento,
            final VERSAO_ME versaoSchemaEvento,
            final String protocoloEpecEv,
            final String protInsuc
    ) {

        final IXmlEventoCTe xmlEventoCTe;

        switch (versaoSchemaEvento) {
            case CTE_4_00:
                xmlEventoCTe = new XmlEventoCteV400(
                        uf,
                        tpAmb,
                        cnpj,
                        chNFe,
                        dhEvento,
                        tipoEvento,
                        nSeqEvento,
                        versaoSchemaEvento,
                        new XmlDetCteCancInsucessoNaEntregaV400(
                                versaoSchemaEvento,
                                protocoloEpecEv,
                                protInsuc
                                ));
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versaoSchemaEvento.name()));
        }

        return xmlEventoCTe;
    }


    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xml  XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlEventoCTe getXmlEventoDFe(final String xml) {
        final IXmlEventoCTe xmlEventoCTe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
            case CTE_OS_4_00:
                xmlEventoCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlEventoDFe(xml);
                break;
            case CTE_3_00:
            case CTE_OS_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlEventoCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlEventoDFe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xml  XML a ser convertido.
     * @return Wrapper para a versão do XML CTe que está sendo passada.
     */
    @Override
    public IXmlRetEventoCTe getXmlRetEventoDFe(final String xml) {
        final IXmlRetEventoCTe xmlRetEventoCTe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        switch (versao) {
            case CTE_4_00:
                xmlRetEventoCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetEventoDFe(xml);
                break;
            case CTE_3_00:
                xmlRetEventoCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetEventoDFe(xml);
                break;
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetEventoCTe = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlRetEventoDFe(xml);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão gerada.
     * </p>
     *
     * @param cstat Valor de CStat.
     * @param xmotivo Motivo do retorno.
     * @param tpAmb Tipo de Ambiente.
     * @param cUF UF.
     * @param versao Versão definida por parâmetro de entrada para obter o
     * Wrapper.
     * @return Wrapper para o XML RetEventoCTe a ser gerado.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(
            final VERSAO_ME versao,
            final TIPO_AMBIENTE tpAmb,
            final UF cUF,
            final String cstat,
            final String xmotivo) {
        final IXmlRetEventoDFe xmlRetEventoCTe;
        switch (versao) {
            case CTE_4_00:
                xmlRetEventoCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetEventoDFe(
                        versao,
                        tpAmb,
                        cUF,
                        cstat,
                        xmotivo);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetEventoCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetEventoDFe(
                        versao,
                        tpAmb,
                        cUF,
                        cstat,
                        xmotivo);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão gerada.
     * </p>
     *
     * @param id Id.
     * @param tpAmb Tipo de Ambiente.
     * @param verAplic Ver Aplicação.
     * @param cOrgao Órgão UF.
     * @param cstat Valor de CStat.
     * @param xmotivo Motivo do retorno.
     * @param chDFe Chave DFe.
     * @param tipoEvento Tipo de Evento
     * @param nSeqEvento Sequência do Evento.
     * @param versao Versão definida por parâmetro de entrada para obter o
     * Wrapper.
     * @param dhRegEvento Horário de Registro do Evento
     * @param nProt Protocolo no XML.
     * @return Wrapper para o XML RetEventoCTe a ser gerado.
     */
    public IXmlRetEventoDFe getXmlRetEventoDFe(
            final VERSAO_ME versao,
            final String id,
            final TIPO_AMBIENTE tpAmb,
            final String verAplic,
            final UF cOrgao,
            final String cstat,
            final String xmotivo,
            final ChaveAcesso chDFe,
            final TipoEvento tipoEvento,
            final Integer nSeqEvento,
            final Date dhRegEvento,
            final String nProt) {
        final IXmlRetEventoDFe xmlRetEventoDFe;

        switch (versao) {
            case CTE_4_00:
                xmlRetEventoDFe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlRetEventoDFe(
                        versao,
                        id,
                        tpAmb,
                        verAplic,
                        cOrgao,
                        cstat,
                        xmotivo,
                        chDFe,
                        tipoEvento,
                        nSeqEvento,
                        dhRegEvento,
                        nProt);
                break;
            case CTE_3_00:
            case CTE_2_00:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                xmlRetEventoDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlRetEventoDFe(
                        versao,
                        id,
                        tpAmb,
                        verAplic,
                        cOrgao,
                        cstat,
                        xmotivo,
                        chDFe,
                        tipoEvento,
                        nSeqEvento,
                        dhRegEvento,
                        nProt);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return xmlRetEventoDFe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão gerada.
     * </p>
     *
     * @param xmlText XML a ser convertido.
     * @return Wrapper para o XML ProcEventoCTe a ser gerado.
     */
    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(final String xmlText) {
        final IXmlProcEventoCTe procEventoCTe;

        final VERSAO_ME versao
                = WrapperUtil.getVersaoEventoDFE(
                        xmlText, OPERACAO.EVENTO);

        switch (versao) {
            case CTE_4_00:
            case CTE_OS_4_00:
                procEventoCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlProcEventoDFe(xmlText);
                break;
            case CTE_3_00:
            case CTE_OS_3_00:
                procEventoCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlProcEventoDFe(xmlText);
                break;
            case CTE_2_00:
                procEventoCTe = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlProcEventoDFe(xmlText);
                break;
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                procEventoCTe = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlProcEventoDFe(xmlText);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }

        return procEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xmlEventoCTe XML de requisição a ser convertido.
     * @param xmlRetEventoCTe XML de retorno a ser convertido.
     * @return Wrapper para o XML ProcEventoCTe a ser gerado.
     */
    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(final String xmlEventoCTe,
            final String xmlRetEventoCTe) {
        final IXmlEventoCTe xmlEvento
                = this.getXmlEventoDFe(xmlEventoCTe);
        final IXmlRetEventoCTe xmlRetEvento
                = this.getXmlRetEventoDFe(xmlRetEventoCTe);

        final IXmlProcEventoCTe procEventoCTe
                = getXmlProcEventoDFe(xmlEvento, xmlRetEvento);

        return procEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xmlEventoCTe XML de requisição a ser convertido.
     * @param xmlRetEventoCTe XML de retorno a ser convertido.
     * @return Wrapper para o XML ProcEventoCTe a ser gerado.
     */
    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(final IXmlEventoDFe xmlEventoCTe, final IXmlRetEventoDFe xmlRetEventoCTe) {

        final IXmlProcEventoCTe procEventoCTe;

        final StringBuilder xmlEvento = new StringBuilder();
        xmlEvento.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<")
                .append(TAG_PROC_EVENTO_CTE)
                .append(" versao=\"")
                .append(xmlEventoCTe.getVersao())
                .append("\">")
                .append(xmlEventoCTe.getXmlText(false))
                .append(xmlRetEventoCTe.getXmlText(false))
                .append("</")
                .append(TAG_PROC_EVENTO_CTE)
                .append(">")
                .toString();

        procEventoCTe
                = getXmlProcEventoDFe(xmlEvento.toString());

        return procEventoCTe;
    }

    @Override
    public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        final IXmlDetEventoCTe detEventoCTe;

        switch (versao) {
            case CTE_4_00:
            case CTE_OS_4_00:
                detEventoCTe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
                break;
            case CTE_3_00:
            case CTE_OS_3_00:
                detEventoCTe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
                break;
            case CTE_2_00:
                detEventoCTe = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
                break;
            case CTE_1_02:
            case CTE_1_03:
            case CTE_1_04:
                detEventoCTe = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versão %s não conhecida",
                        versao.name()));
        }

        return detEventoCTe;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de inutilização.
     * </p>
     *
     * @param tipoDFe Tipo de DFe.
     * @param ufEmitente UF do Emitente.
     * @param ano Ano base.
     * @param cnpj CNPJ do Emitente.
     * @param serie Série o DFe.
     * @param numInicial Número Inicial.
     * @param numFinal Número Final.
     * @param tpAmb Tipo de Ambiente.
     * @param justificativa Descrição da justificativa.
     * @return Wrapper para o XML InutCTe a ser gerado.
     */
    @Override
    public IXmlInutDFe getXmlInutDFe(
            final MODELO_ME tipoDFe,
            final UF ufEmitente,
            final String ano,
            final UCpfCnpj cnpj,
            final Integer serie,
            final Integer numInicial,
            final Integer numFinal,
            final TIPO_AMBIENTE tpAmb,
            final String justificativa) {

        final IXmlInutDFe xmlInut = XmlCteWrapperFactoryV400
                .getInstance()
                .getXmlInutDFe(tipoDFe,
                ufEmitente,
                ano,
                cnpj,
                serie,
                numInicial,
                numFinal,
                tpAmb,
                justificativa);

        return xmlInut;
    }

    /**
     * <p>
     * Método que constrói o Wrapper de acordo com a versão de um XML passado.
     * </p>
     *
     * @param xmlProcInut XML a ser convertido.
     * @return Wrapper para o XML tanto de INUTILIZAÇÃO quanto do proc já
     * modificado
     */
    @Override
    public IXmlProcInutCTe getXmlProcInutDFe(final String xmlProcInut) {

        final IXmlProcInutCTe procInutDFe;

        final VERSAO_ME versao = WrapperUtil.getVersaoInutDFE(xmlProcInut);

        switch (versao) {
            case CTE_4_00:
                procInutDFe = XmlCteWrapperFactoryV400
                        .getInstance().getXmlProcInutDFe(xmlProcInut);
                break;
            case CTE_3_00:
                procInutDFe = XmlCTeWrapperFactoryV300
                        .getInstance().getXmlProcInutDFe(xmlProcInut);
                break;
            case CTE_2_00:
                procInutDFe = XmlCTeWrapperFactoryV200
                        .getInstance().getXmlProcInutDFe(xmlProcInut);
                break;
            case CTE_1_03:
                procInutDFe = XmlCTeWrapperFactoryV103
                        .getInstance().getXmlProcInutDFe(xmlProcInut);
                break;
            case CTE_1_04:
                procInutDFe = XmlCTeWrapperFactoryV104
                        .getInstance().getXmlProcInutDFe(xmlProcInut);
                break;
            default:
                throw new XmlWrapperException(String.format(
                        "Versao %s não conhecida",
                        versao.name()));
        }
        return procInutDFe;
    }

    @Override
    public IXmlProcCancCTe getXmlProcCancDFe(final String xmlProcCanc) {
        return null;
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(final String xml) {
        return null;
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) {
        return null;
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return null;
    }

}
