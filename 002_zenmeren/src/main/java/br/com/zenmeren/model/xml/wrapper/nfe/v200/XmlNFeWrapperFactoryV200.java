/*
 * Serves as the single point that builds the NF-e 2.00 XML wrappers. Each get method either parses
 * a given XML string into a v2.00 wrapper or builds one from field values, so callers work only
 * with the IXml interfaces. The one instance is created eagerly and handed out by getInstance, and
 * it keeps no state besides the logger. The methods that construct v2.00 classes return a new,
 * independent wrapper on every call. Wrappers built from reply values (receipt query, situation
 * query, event reply) come from the 4.00 factory, and event-process wrappers come from the generic
 * NF-e factory, not from v2.00 classes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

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

/**
 * 
 * Classe que instancia todos os wrapper de acesso aos xml's da versao 2.00 do
 * DFe.<br>
 * Implementa o design pattern <b>abstract factory</b>.
 * 
 *
 */
public final class XmlNFeWrapperFactoryV200 implements IXmlWrapperFactory {

  /**
   * Must stay declared before INSTANCE: static fields are initialized in textual order, and the
   * constructor logs through LOGGER, which would still be null if INSTANCE came first.
   */
  private static final Logger LOGGER = LogManager.getLogger(XmlNFeWrapperFactoryV200.class);
  /**
   * Eager singleton created when the class is initialized, so getInstance needs no locking or null
   * check.
   */
  private static final XmlNFeWrapperFactoryV200 INSTANCE = new XmlNFeWrapperFactoryV200();

  /**
   * Private so that INSTANCE is the only object of this class.
   */
  private XmlNFeWrapperFactoryV200() {
    LOGGER.debug("Init XmlNFeWrapperFactory_v200");
  }

  /**
   * @return Instancia de {@link IXmlWrapperFactory} para versao 2.00 dos documentos.
   */
  public static XmlNFeWrapperFactoryV200 getInstance() {
    LOGGER.trace("return instance of XmlNFeWrapperFactory_v200");
    return INSTANCE;
  }

  @Override
  public IXmlNFe getXmlDFe(String xml) {
    LOGGER.trace("return new instance of XmlNFe_v200");
    return new XmlNFeV200(xml);
  }

  @Override
  public IXmlEnviNFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
    LOGGER.trace("return new instance of XmlEnviNFe_v200");
    // The cast requires an NF-e wrapper; any other IXmlDFe implementation makes it throw
    // ClassCastException.
    return new XmlEnviNFeV200(idLote, (IXmlNFe) xmlDFe);
  }

  @Override
  public IXmlEnviNFe getXmlEnviDFe(IXmlDFe xmlDFe) {
    LOGGER.trace("return new instance of XmlEnviNFe_v200");
    // When no batch id is given, the request is built with the lote id "0".
    return new XmlEnviNFeV200("0", (IXmlNFe) xmlDFe);
  }

  @Override
  public IXmlEnviNFe getXmlEnviDFe(String xmlEnviDFe) {
    LOGGER.trace("return new instance of XmlEnviNFe_v200");
    return new XmlEnviNFeV200(xmlEnviDFe);
  }

  @Override
  public IXmlRetEnviNFe getXmlRetEnviDFe(String xml) {
    LOGGER.trace("return new instance of XmlRetEnviNFe_v200");
    return new XmlRetEnviNFeV200(xml);
  }

  @Override
  public IXmlConsReciNFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo,
      TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
    LOGGER.trace("return new instance of XmlConsReciNFe_v200");
    // Only the receipt number and the environment reach the 2.00 request; the issuer document and
    // version arguments are not used here.
    return new XmlConsReciNFeV200(numeroRecibo, ambiente);
  }

  @Override
  public IXmlRetConsReciNFe getXmlRetConsReciDFe(String xml) {
    LOGGER.trace("return new instance of XmlRetConsReciNFe_v200");
    return new XmlRetConsReciNFeV200(xml);
  }
  
  /**
   * Builds the receipt-query reply from values through the 4.00 factory, passing every argument
   * through unchanged, so the result is whatever that factory produces for the given versao.
   */
  public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF,
    VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
    String verAplic, IChaveAcesso chDFe, Date dhRecbto, 
      String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
    return XmlNFeWrapperFactoryV400.getInstance()
      .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic,
        chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
  }

  @Override
  public IXmlProcNFe getXmlProcDFe(String xml) {
    LOGGER.trace("return new instance of XmlProcNFe_v200");
    return new XmlProcNFeV200(xml);
  }

  @Override
  public IXmlProtNFe getXmlProtDFe(String xml) {
    return new XmlProtNFeV200(xml);
  }
  
  @Override
  public IXmlProtNFe getXmlProtDFe(VERSAO_ME versao, String xml) {
    // The versao argument is not used; the XML is always read as a 2.00 protocol.
    return new XmlProtNFeV200(xml);
  }

  @Override
  public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
    // Same cast rule as the sending request: xmlDecl must be an NF-e wrapper.
    return new XmlProtNFeV200((IXmlNFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
  }

  @Override
  public IXmlProtDFe 
    getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto,
      String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco,
      String codigoMensagemFisco) {
    // Delegates to the six-argument overload, so mensagemFisco and codigoMensagemFisco are not
    // carried into the 2.00 protocol.
    return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
  }

  @Override
  public IXmlProcCancNFe getXmlProcCancDFe(String xmlProcCanc) {
    return new XmlProcCancNFeV200(xmlProcCanc);
  }
  
  public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
    return new XmlConsCadContribuinteNFeV200(xml);
  }
  
  /**
   * The taxpayer registration query can be parsed from XML or built from the UF, the kind of
   * argument and its value.
   */
  public IXmlConsCadContribuinte getXmlConsCadContribuinte(
      UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
    return new XmlConsCadContribuinteNFeV200(uf, tipoArgumento, argumento);
  }
  
  public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
    return new XmlRetConsCadContribuinteNFeV200(xml);
  }

  @Override
  public IXmlConsSitNFe getXmlConsSitDFe(
      IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
    LOGGER.trace("return new instance of XmlConsSitNFe_v200");
    return new XmlConsSitNFeV200(chaveAcesso, ambiente);
  }

  @Override
  public IXmlConsSitNFe getXmlConsSitDFe(UCpfCnpj documentoInteressado,
      IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
    return new XmlConsSitNFeV200(documentoInteressado, chaveAcesso, ambiente);
  }

  @Override
  public IXmlRetConsSitNFe getXmlRetConsSitDFe(String xml) {
    LOGGER.trace("return new instance of XmlRetConsSitNFe_v200");
    return new XmlRetConsSitNFeV200(xml);
  }

  @Override
  public IXmlRetConsSitNFe getXmlRetConsSitDFe(VERSAO_ME versao,
      TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso,
      String cStat, String xMotivo) {
    // Like the receipt-query reply above, this reply is built through the 4.00 factory from the
    // given values.
    return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(
        versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
  }

  @Override
  public IXmlConsStatServNFe
      getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
    return null;
  }

  @Override
  public IXmlRetConsStatServNFe getXmlRetConsStatServDFe(String xml) {
    LOGGER.trace("return new instance of XmlRetConsStatServNFe_v200");
    return new XmlRetConsStatServNFeV200(xml);
  }

  @Override
  public IXmlEventoNFe getXmlEventoDFe(String xml) {
    LOGGER.trace("return new instance of XmlEventoNFe_v200");
    return new XmlEventoNFeV200(xml);
  }

  @Override
  public IXmlRetEventoNFe getXmlRetEventoDFe(String xml) {
    LOGGER.trace("return new instance of XmlRetEventoNFe_v200");
    return new XmlRetEventoNFeV200(xml);
  }

  @Override
  public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao,
      TIPO_AMBIENTE ambiente, UF cOrgao, String cstat, String xmotivo) {
    // The event reply built from values also comes from the 4.00 factory, with the same argument
    // order.
    return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(
        versao, ambiente, cOrgao, cstat, xmotivo);
  }
  
  @Override
  public IXmlProcEventoNFe getXmlProcEventoDFe(String xml) {
    LOGGER.trace("return new instance of XmlProcEventoNFe_v200");
    return new XmlProcEventoNFeV200(xml);
  }

  @Override
  public IXmlProcEventoNFe 
    getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
    // Both event-process overloads defer to the generic NF-e factory instead of building a v2.00
    // class.
    return XmlNFeWrapperFactory
        .getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
  }

  @Override
  public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, 
    IXmlRetEventoDFe xmlRetEventoDFe) {
    return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(
        xmlEventoDFe, xmlRetEventoDFe);
  }

  @Override
  public IXmlDetEventoNFe getXmlDetEventoDFe(
      VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
    return null;
  }
  
  @Override
  public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie,
      Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
    // Arguments are reordered for the v2.00 constructor, which takes uf first and modelo after
    // cnpj; keep the two orders matched when changing either signature.
    return new XmlInutNFeV200(uf, ano, cnpj, modelo, serie, numInicial, numFinal, ambiente,
        justificativa);
  }

  @Override
  public IXmlProcInutNFe getXmlProcInutDFe(String xmlProcInut) {
    return new XmlProcInutNFeV200(xmlProcInut);
  }

}
