package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetDfe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.commons.lang3.NotImplementedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabrica dos wrappers de xml dos DFes.
 *
 * @see IXmlEnviDFe
 * @see IXmlDFe
 * @see IXmlRetDfe
 * @see IXmlRetEnviDFe
 * @see IXmlConsReciDFe
 * @see IXmlRetConsReciDFe
 * @see IXmlProcDFe
 * @see IXmlProtDFe
 * @see IXmlConsSitDFe
 * @see IXmlRetConsSitDFe
 * @see IXmlEventoDFe
 * @see IXmlRetEventoDFe
 * @see IXmlProcEventoDFe
 * @see IXmlInutDFe
 * @see IXmlProcInutDFe
 * @see IXmlConsStatServDFe
 * @see IXmlRetConsStatServDFe
 */
@SuppressWarnings("JavaDoc")
public interface IXmlWrapperFactory {

    String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    Logger LOG             = LoggerFactory.getLogger(IXmlWrapperFactory.class);

    /**
     * @param idLote identificador do lote de envio
     * @param versao {@link VERSAO_ME}
     *
     * @return {@link IXmlEnviDFe}
     */
    default IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        throw new NotImplementedException("Deve ser implementado");
    }


    /**
     * @param idLote  identificador do lote de envio
     * @param xmlDFes {@link IXmlDFe}
     *
     * @return {@link IXmlEnviDFe}
     */
    IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFes);

    IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFes);

    IXmlEnviDFe getXmlEnviDFe(String xml);

    IXmlDFe getXmlDFe(String xml);

    IXmlRetEnviDFe getXmlRetEnviDFe(String xml);

    /**
     * Construtor do objeto xml usado para consultar o recibo do <code>DFes</code>
     *
     * @param documentoEmitente um {@link UCpfCnpj#getCnpj()} ou {@link UCpfCnpj#getCpf()}
     * @param xml               xml da consulta
     *
     * @return {@link IXmlConsReciDFe}
     */
    default IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
        return null;
    }

    /**
     * Construtor do objeto xml usado para consultar o recibo do <code>DFes</code>
     *
     * @param cpfCnpj      um {@link UCpfCnpj#getCnpj()} ou {@link UCpfCnpj#getCpf()}
     * @param nomeLib      nome da lib associada a {@link VERSAO_ME}
     * @param tipoAmbiente {@link TIPO_AMBIENTE}
     * @param versaoMe     Utilizado para identificar a versão dos Emissores
     *
     * @return {@link IXmlConsReciDFe}
     */
    IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj cpfCnpj, String nomeLib, TIPO_AMBIENTE tipoAmbiente, VERSAO_ME versaoMe);

    /**
     * @return {@link IXmlRetConsReciDFe}
     */
    IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml);

    /**
     * Cria um {@link IXmlRetConsReciDFe}
     *
     * @param id        Identificador do objeto
     * @param cuf       {@link UF}
     * @param versao    {@link VERSAO_ME}
     * @param tpAmb     {@link TIPO_AMBIENTE}
     * @param verAplic  Versao do aplicativo
     * @param chaveNFe  {@link IChaveAcesso}
     * @param dhRecbto  {@link Date} de recebimento
     * @param timeZone  fuso horario de dhRecbto
     * @param nProt     Numero do protocolo
     * @param digVal    Digest value
     * @param cstat     {@link Mensagem}
     *
     * @return Retorna {@link IXmlRetConsReciDFe}
     */
    IXmlRetConsReciDFe getXmlRetConsReciDFe(String id, UF cuf, VERSAO_ME versao, TIPO_AMBIENTE tpAmb
            , String verAplic, IChaveAcesso chaveNFe, Date dhRecbto
            , String timeZone, String nProt, String digVal, Mensagem cstat
    );

    /**
     * Barramento para retornos Genericos
     *
     * @return {@link IXmlRetDfe}
     */
    default IXmlRetDfe getXmlRetDfe(String xml) {
        return null;
    }

    /**
     * Barramento para retornos Genericos
     *
     * @return {@link IXmlRetDfe}
     */
    default IXmlRetDfe getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic
            , IChaveAcesso chAcessoDfe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat
    ) {
        return null;
    }

    IXmlProcDFe getXmlProcDFe(String xml);

    default IXmlProcDFe getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProt) {
        return null;
    }

    IXmlProtDFe getXmlProtDFe(String xml);

    IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml);

    IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFes, String verAplic
            , Date dhRecbto, String nProt, String digVal, Integer cStat
    );

    IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFes, String verAplic
            , Date dhRecbto, String nProt, String digVal, Integer cStat
            , String xMotivo, String timeZone
    );

    /**
     * @param chaveAcesso  {@link IChaveAcesso}
     * @param tipoAmbiente {@link TIPO_AMBIENTE}
     */
    IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE tipoAmbiente);

    /**
     * @param cpfcnpj      {@link UCpfCnpj}
     * @param chaveAcesso  {@link IChaveAcesso}
     * @param tipoAmbiente {@link TIPO_AMBIENTE}
     */
    IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj cpfcnpj, IChaveAcesso chaveAcesso, TIPO_AMBIENTE tipoAmbiente);

    /**
     * @param chaveAcesso {@link IChaveAcesso}
     * @param ambiente    {@link TIPO_AMBIENTE}
     * @param versao      {@link VERSAO_ME}
     */
    default IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        throw new NotImplementedException("Nao implementado");
    }

    /**
     * @param documentoInteressado {@link UCpfCnpj}
     * @param chaveAcesso          {@link IChaveAcesso}
     * @param ambiente             {@link TIPO_AMBIENTE}
     * @param versao               {@link VERSAO_ME}
     *
     * @return {@link IXmlConsSitDFe}
     */
    default IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        throw new NotImplementedException("Nao implementado");
    }

    IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml);

    /**
     * @param versao       {@link VERSAO_ME}
     * @param tipoAmbiente {@link TIPO_AMBIENTE}
     * @param chaveAcesso  {@link ChaveAcesso}
     * @param cstat        codigo de status do retorno
     */
    IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE tipoAmbiente, UF cuf
            , ChaveAcesso chaveAcesso, String verAplic, String cstat
    );

    /**
     * @param modelo       {@link MODELO_ME} esperado para consulta
     * @param cpfcnpj      {@link UCpfCnpj} para identificar o emitente
     * @param cuf          {@link UF}
     * @param tipoAmbiente {@link TIPO_AMBIENTE}
     */
    IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj cpfcnpj, UF cuf, TIPO_AMBIENTE tipoAmbiente);

    /**
     * @return {@link IXmlRetConsStatServDFe}
     */
    IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml);

    /**
     * @return {@link IXmlEventoDFe}
     */
    IXmlEventoDFe getXmlEventoDFe(String xml);

    /**
     * @return {@link IXmlRetEventoDFe}
     */
    IXmlRetEventoDFe getXmlRetEventoDFe(String xml);

    /**
     * @param nomeLib {@link VERSAO_ME}
     * @param cuf     {@link UF}
     * @param cstat   codigo de status do retorno
     */
    IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME nomeLib, TIPO_AMBIENTE tpAmb, UF cuf, String verAplic, String cstat
    );

    /**
     * Deve ser implementado na MESMA LOGICA DE {@link #getXmlRetEventoDFe(VERSAO_ME, TIPO_AMBIENTE, UF, String, String)}
     *
     * @param versao           {@link VERSAO_ME}
     * @param id               ID do evento
     * @param tpAmb            AMBIENTE {@link TIPO_AMBIENTE}
     * @param ufRecepcao       {@link UF}
     * @param cstat            codigo de status do retorno
     * @param xMotivo          Descricao do motivo
     * @param chDFe            {@link ChaveAcesso}
     * @param tipoEvento       {@link TipoEvento}
     * @param sequencial       Sequencial do evento
     * @param dhRegistroEvento {@link Date}
     * @param nProt            Número do protocolo
     *
     * @return {@link IXmlRetEventoDFe}
     */
    default IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic
            , UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial
            , Date dhRegistroEvento, String nProt
    ) {
        throw new NotImplementedException("Nao implementado");
    }

    // por padrao ignora xEvento e timezoneDhRecbto
    default IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic
            , UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial
            , Date dhRegistroEvento, String nProt, String xEvento, String timezoneDhRecbto
    ) {
        return getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial
                , dhRegistroEvento, nProt);
    }

    /**
     * @param xml para transformar em {@link IXmlProcEventoDFe}
     */
    IXmlProcEventoDFe getXmlProcEventoDFe(String xml);

    /**
     * @param xmlEnvEvento    xml do evento requisitado
     * @param xmlRetEvRequest xml de retorno da requisição do evento
     */
    IXmlProcEventoDFe getXmlProcEventoDFe(String xmlEnvEvento, String xmlRetEvRequest);

    IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEnvEvento, IXmlRetEventoDFe xmlRetEvRequest);

    /**
     * Lob é o corpo do evento
     *
     * @param versaoME utilizado para versao da lib
     * @param lob      corpo do evento
     *
     * @return {@link IXmlDetEvento}
     */
    IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versaoME, TipoEvento tipoEvento, String lob);

    /**
     * Construtor do objeto xml de inutilizacao de numeracao do <code>DFes</code>
     *
     * @param modelo        {@link MODELO_ME}
     * @param cuf           {@link UF}
     * @param ano           ano da inutilizacao
     * @param cpfCnpj       {@link UCpfCnpj}
     * @param serie         ({@link Integer}) serie
     * @param numeroInicio  Numero Inicial da inutilizacao
     * @param numeroFim     Numero Final da inutilizacao
     * @param ambiente      {@link TIPO_AMBIENTE}
     * @param justificativa justificativa da inutilizacao
     *
     * @return {@link IXmlInutDFe}
     */
    IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF cuf, String ano, UCpfCnpj cpfCnpj
            , Integer serie, Integer numeroInicio, Integer numeroFim, TIPO_AMBIENTE ambiente, String justificativa
    );

    /**
     * @return {@link IXmlProcInutDFe}
     */
    IXmlProcInutDFe getXmlProcInutDFe(String xml);

    /**
     * @return {@link IXmlProcCancDFe}
     */
    default IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
        LOG.warn("Metodo Deprecated, retornando [null]");
        return null;
    }

    /**
     * @param xml {@link IXmlConsCadContribuinte#toXml()}
     *
     * @return {@link IXmlConsCadContribuinte}
     */
    IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml);

    /**
     * @param uf              {@link UF}
     * @param paramDocumento  {@link ARGS_CONS_CAD}
     * @param numeroDocumento CPF/CNPJ/IE que deve ser pesquisado
     *
     * @return {@link IXmlConsCadContribuinte}
     */
    IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD paramDocumento, String numeroDocumento);

    /**
     * @param xml {@link IXmlRetConsCadContribuinte#toXml()}
     *
     * @return {@link IXmlRetConsCadContribuinte}
     */
    IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml);
}
