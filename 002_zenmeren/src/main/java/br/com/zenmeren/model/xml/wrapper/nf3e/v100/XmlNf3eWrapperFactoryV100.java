package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsReciNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsSitNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsStatServNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlEnviNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProcEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProcNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsReciNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsSitNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsStatServNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetEnviNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.XmlNf3eWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class XmlNf3eWrapperFactoryV100 implements IXmlWrapperFactory {

    private static final Logger LOGGER = LogManager.getLogger(XmlNf3eWrapperFactoryV100.class);
    private static final XmlNf3eWrapperFactoryV100 INSTANCE = new XmlNf3eWrapperFactoryV100();

    private XmlNf3eWrapperFactoryV100() {
        LOGGER.debug("Init XmlNf3eWrapperFactoryV100");
    }

    public static XmlNf3eWrapperFactoryV100 getInstance() {
        LOGGER.trace("return instance of XmlNf3eWrapperFactoryV400");
        return INSTANCE;
    }

    /**
     * Metodo para instanciar um ENVIO de DF-e (Documento Fiscal Eletronico).
     *
     * @param idLote O Id do lote de envio do DF-e.
     * @param versao Versao do meio eletronico.
     * @return A instancia do envio.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        return new XmlEnviNf3eV100(idLote, versao);
    }

    /**
     * Metodo para instanciar um ENVIO de DF-e (Documento Fiscal Eletronico) que
     * encapsula o DF-e informado.
     *
     * @param idLote O Id do lote de envio do DF-e.
     * @param xmlDFe O proprio DF-e ja definido.
     * @return A instancia do envio.
     */
    @Override
    public IXmlEnviNf3e getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        return new XmlEnviNf3eV100(idLote, (IXmlNf3e) xmlDFe);
    }

    /**
     * Metodo para instanciar um ENVIO de DF-e (Documento Fiscal Eletronico) com o
     * Id de lote "0".
     *
     * @param xmlDFe  O proprio DF-e ja definido.
     * @return A instancia do envio.
     */
    @Override
    public IXmlEnviNf3e getXmlEnviDFe(IXmlDFe xmlDFe) {
        return new XmlEnviNf3eV100("0", (IXmlNf3e) xmlDFe);
    }

    @Override
    public IXmlEnviNf3e getXmlEnviDFe(String xmlEnviDFe) {
        return new XmlEnviNf3eV100(xmlEnviDFe);
    }

    /**
     * Carrega o DF-e a partir de uma String XML.
     */
    @Override
    public IXmlNf3e getXmlDFe(String xml) {
        return new XmlNf3eV100(xml);
    }

    /**
     * Metodo para criar uma instancia de retorno do envio ao meio eletronico.
     *
     * @param xml O conteudo completo da <b>string XML</b> de retorno do envio.
     * @return O wrapper de retorno do envio feito.
     */
    @Override
    public IXmlRetEnviNf3e getXmlRetEnviDFe(String xml) {
        return new XmlRetEnviNf3eV100(xml);
    }

    /**
     * Metodo para gerar uma instancia da consulta de recibo a partir de uma string XML.
     *
     * @param documentoEmitente O documento do emitente.
     * @param xml O conteudo completo da <b>string XML</b> de consulta.
     * @return Instancia da consulta de recibo.
     */
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
        return new XmlConsReciNf3eV100(documentoEmitente, xml);
    }

    /**
     * Metodo para gerar uma instancia da classe de <b>consulta</b> de recibo do meio
     * eletronico por <b>NUMERO DE RECIBO</b>.
     *
     * @param documentoEmitente O documento do emitente.
     * @param numeroRecibo O numero do recibo recebido no momento do envio do LOTE.
     * @param ambiente     O ambiente de consulta no meio eletronico.
     * @param versao       Nao utilizado por esta versao.
     * @return Instancia da consulta de recibo.
     */
    @Override
    public IXmlConsReciNf3e getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        return new XmlConsReciNf3eV100(documentoEmitente, numeroRecibo, ambiente);
    }

    /**
     * Retorno de consulta de recibo de um ENVIO POR LOTE a partir de uma string XML.
     */
    @Override
    public IXmlRetConsReciNf3e getXmlRetConsReciDFe(String xml) {
        return new XmlRetConsReciNf3eV100(xml);
    }

    /**
     * Criacao do retorno de um recibo de consulta.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
            String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
            Mensagem cstat) {
        return new XmlRetConsReciNf3eV100(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt,
                digVal, cstat);
    }

    /**
     * Gera um wrapper de retorno do meio eletronico a partir de uma string XML.
     */
    @Override
    public IXmlRetNf3e getXmlRetDfe(String xml) {
        return new XmlRetNf3eV100(xml);
    }

    /**
     * Gera um wrapper de retorno do meio eletronico a partir dos dados informados.
     */
    @Override
    public IXmlRetNf3e getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
            IChaveAcesso chAcessoDfe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
            Mensagem cstat) {
        return new XmlRetNf3eV100(ufReceptora, versao, tpAmb, verAplic, chAcessoDfe, dhRecbto, timeZoneDhRecbto,
                nProt, digVal, cstat);
    }

    /**
     * Carrega o XML de um DF-e "processado" com o respectivo protocolo.
     *
     * @param xml O conteudo do XML completo de parse.
     * @return Instancia do DF-e processado
     */
    @Override
    public IXmlProcNf3e getXmlProcDFe(String xml) {
        return new XmlProcNf3eV100(xml);
    }

    /**
     * Carrega o protocolo a partir de uma string XML.
     *
     * @param xml O conteudo do XML de parse.
     * @return Instancia do protocolo
     */
    @Override
    public IXmlProtNf3e getXmlProtDFe(String xml) {
        return new XmlProtNf3eV100(xml);
    }

    /**
     * Carrega o protocolo a partir de uma string XML.
     *
     * @param versao Nao utilizado por esta versao.
     * @param xml O xml a ser parseado
     * @return Instancia do protocolo.
     */
    @Override
    public IXmlProtNf3e getXmlProtDFe(VERSAO_ME versao, String xml) {
        return new XmlProtNf3eV100(xml);
    }

    /**
     * Cria um novo wrapper de protocolo a partir do DF-e e dos dados de status.
     *
     * @param xmlDFe      O wrapper do DF-e
     * @return Instancia do protocolo.
     */
    @Override
    public IXmlProtNf3e getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
            String nProt, Integer cstat) {
        return new XmlProtNf3eV100((IXmlNf3e) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    /**
     * Cria um novo wrapper de protocolo a partir do DF-e e dos dados de status.
     *
     * @param xmlDFe              O wrapper do DF-e
     * @param mensagemFisco       A mensagem sumaria oriunda do meio eletronico.
     * @param codigoMensagemFisco O codigo fiscal da mensagem.
     * @return Instancia do protocolo.
     */
    @Override
    public IXmlProtNf3e getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
            String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        return new XmlProtNf3eV100((IXmlNf3e) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat,
                mensagemFisco, codigoMensagemFisco);
    }

    /**
     * Wrapper para geracao dinamica da consulta de situacao
     */
    @Override
    public IXmlConsSitNf3e getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return new XmlConsSitNf3eV100(chaveAcesso, ambiente);
    }

    /**
     * Cria um wrapper de consulta de situacao com o documento do interessado e a
     * chave de acesso.
     *
     * @param documentoInteressado A identificacao do interessado (CPF/CNPJ).
     * @param chaveAcesso          A chave de acesso a consultar.
     * @param ambiente O ambiente de conexao via meio eletronico.
     * @return Instancia da consulta para este modelo de DFe.
     */
    @Override
    public IXmlConsSitNf3e getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso,
            TIPO_AMBIENTE ambiente) {
        return new XmlConsSitNf3eV100(documentoInteressado, chaveAcesso, ambiente);
    }

    /**
     * Wrapper de retorno do parse da consulta de situacao do DF-e unitario.
     */
    @Override
    public IXmlRetConsSitNf3e getXmlRetConsSitDFe(String xml) {
        return new XmlRetConsSitNf3eV100(xml);
    }

    /**
     * Cria uma instancia de retorno de consulta de situacao a partir dos parametros
     * basicos informados.
     *
     * @param chaveAcesso Nao utilizado por esta versao.
     * @return Instancia do retorno da consulta para este modelo de DFe.
     */
    @Override
    public IXmlRetConsSitNf3e getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
            ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        return new XmlRetConsSitNf3eV100(versao, ambiente, uf, cStat, xMotivo);
    }

    /**
     * Criacao do consultor para status de servico do meio eletronico para a versao
     * referenciada.
     *
     * @param modelo Nao utilizado por esta versao.
     */
    @Override
    public IXmlConsStatServNf3e getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf,
            TIPO_AMBIENTE ambiente) {
        return new XmlConsStatServNf3eV100(emitente, uf, ambiente);
    }

    /**
     * Wrapper de retorno de status de servico do meio eletronico.
     */
    @Override
    public IXmlRetConsStatServNf3e getXmlRetConsStatServDFe(String xml) {
        return new XmlRetConsStatServNf3eV100(xml);
    }

    /**
     * Metodo para instanciar um evento a partir de uma string XML.
     */
    @Override
    public IXmlEventoNf3e getXmlEventoDFe(String xml) {
        return new XmlEventoNf3eV100(xml);
    }

    /**
     * Metodo para instanciar o retorno de recepcao do evento.
     */
    @Override
    public IXmlRetEventoNf3e getXmlRetEventoDFe(String xml) {
        return new XmlRetEventoNf3eV100(xml);
    }

    @Override
    public IXmlRetEventoNf3e getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat,
            String xmotivo) {
        return new XmlRetEventoNf3eV100(versao, ambiente, uf, cstat, xmotivo);
    }

    /**
     * Metodo de criacao de um wrapper para retorno de evento com base nos seguintes
     * parametros.
     *
     * @param versao Versao do arquivo do evento.
     * @param id Id da tag de evento.
     * @param tpAmb Ambiente de processamento.
     * @param verAplic A versao do aplicativo que assumiu o processo.
     * @param ufRecepcao Codigo da UF.
     * @param cstat Codigo de status de recepcao.
     * @param xMotivo Mensagem sumaria de recepcao.
     * @param chDFe Informacao da chave de acesso.
     * @param tipoEvento O tipo de evento.
     * @param sequencial A sequencia numerica do evento.
     * @param dhRegistroEvento Nao utilizado por esta versao.
     * @param nProt O numero do protocolo.
     * @return Instancia para o DF-e.
     */
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic,
            UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial,
            Date dhRegistroEvento, String nProt) {
        return new XmlRetEventoNf3eV100(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, nProt);
    }

    /**
     * Cria um evento processado a partir de uma string XML.
     *
     * @param xml A string XML do processo de evento.
     * @return Instancia do evento processado.
     */
    @Override
    public IXmlProcEventoNf3e getXmlProcEventoDFe(String xml) {
        return new XmlProcEventoNf3eV100(xml);
    }

    /**
     * Cria um evento processado a partir dos XMLs de envio e de retorno do evento.
     *
     * @param xmlEnvio Uma string contendo o XML de ENVIO DE EVENTO.
     * @param xmlRetorno Uma string contendo o XML de retorno de EVENTO.
     * @return Instancia do evento processado.
     */
    @Override
    public IXmlProcEventoNf3e getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return XmlNf3eWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
    }

    /**
     * Cria um evento processado a partir dos wrappers de <b>EVENTO</b> e de
     * <b>RETORNO DE EVENTO</b>.
     *
     * @param xmlEventoDFe O Wrapper de evento de DF-e.
     * @param xmlRetEventoDFe O Wrapper de RETORNO de evento de DF-e.
     * @return Instancia do evento processado.
     */
    @Override
    public IXmlProcEventoNf3e getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return XmlNf3eWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    /**
     * Wrapper para instanciar um detalhe do evento a partir do tipo de evento
     * informado e da string xml fornecida.
     *
     * @param versao Nao utilizado por esta versao.
     * @param tpEvento O tipo de evento aplicado.
     * @param xmlDetEvento A string XML do documento de evento.
     * @return Instancia para fazer o parse do det especificado para o evento.
     */
    @Override
    public IXmlDetEventoNf3e getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tpEvento, String xmlDetEvento) {
        if (tpEvento != null) {
            if (tpEvento.isCancelamento()) {
                return new XmlDetEventoNf3eCancV100(xmlDetEvento);
            }
            return new XmlDetNf3eDefaultV100(xmlDetEvento);
        }
        throw new XmlWrapperException("Tipo de Evento de NF3e nao informado");
    }

    /**
     * Inutilizacao nao implementada para NF3e; sempre lanca XmlWrapperException.
     */
    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano,
                                     UCpfCnpj cnpj, Integer serie, Integer numInicial,
                                     Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        throw new XmlWrapperException("Inut de NF3e nao implementada");
    }

    /**
     * Inutilizacao nao implementada para NF3e; sempre lanca XmlWrapperException.
     */
    @Override
    public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
        throw new XmlWrapperException("Inut de NF3e nao implementada");
    }

    /**
     * Nao implementado para NF3e; sempre lanca XmlWrapperException.
     */
    @Override
    public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
        throw new XmlWrapperException("Inut de NF3e nao implementada");
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NF3e");
    }

    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento,
            String argumento) {
        throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NF3e");
    }

    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NF3e");
    }
}
