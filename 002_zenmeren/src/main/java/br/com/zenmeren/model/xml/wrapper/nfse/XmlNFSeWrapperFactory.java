/*
 * Turns NFSe XML strings into wrapper objects. It first classifies the document with
 * TIPO_DOCUMENTO, then picks a concrete wrapper class by document type, by layout version, or by
 * the codMunicipio attribute on the root element. Documents that resolve to a version go through
 * parseXmlNfse, which looks the version up in a map of constructor references. When that lookup
 * fails or the chosen constructor rejects the XML, it tries every mapped constructor in turn.
 * Processed-document, situation-query and processed-event requests are handed to the ABRASF or
 * GINFES factory singletons. Both fields are static and final, so callers can share the one object
 * from getInstance.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.XmlNfseGinfesWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.XmlNfseGinfesV200;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.fortaleza.XmlEventoNfseGinfesFortalezaV200;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.XmlRecebNfseGinfesV300;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza.XmlEnviNfseGinfesOobjFortalezaV300;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza.XmlNfseGinfesOobjFortalezaV300;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.XmlEnviNFSeTxtAbrasfV500;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.XmlEventoNFSeTxtAbrasfV500;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.XmlNFSeTxtAbrasfV500;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.XmlNfseAbrasfWrapperFactoryV100;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v100.XmlNfseAbrasfV100;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v200.XmlNfseAbrasfV200;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v201.XmlNfseAbrasfV201;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v202.XmlNfseAbrasfV202;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v203.XmlNfseAbrasfV203;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v204.XmlNfseAbrasfV204;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlmidas.v120.XmlNfseMidasV120;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlNFSeWrapperFactory implements IXmlWrapperFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(XmlNFSeWrapperFactory.class);

    /**
     * Created eagerly when the class loads; the class has no instance fields, so this object can
     * serve all callers.
     */
    private static final XmlNFSeWrapperFactory INSTANCE = new XmlNFSeWrapperFactory();

    public static XmlNFSeWrapperFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        return null;
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
        return null;
    }

    /**
     * Chooses the batch-submission wrapper from the detected document type. A GINFES_ENVI_LOTE
     * document is routed by the codMunicipio attribute of its root element. Every other type,
     * unrecognised ones included, is wrapped as XmlEnviNFSeTxtAbrasfV500 with no further check.
     */
    @Override
    public IXmlEnviNFSe getXmlEnviDFe(String xmlEnviDFe) {
        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xmlEnviDFe);
        if (TIPO_DOCUMENTO.GINFES_ENVI_LOTE.equals(tipoDocumento)) {
            String codMunicipio = getCodigoMunicipioFromGinfesOobj(xmlEnviDFe);
            // Unparsable XML or a missing attribute leaves codMunicipio null, and the call then
            // ends in XmlWrapperException.
            return getXmlEnviNfseGinfes(xmlEnviDFe, codMunicipio);
        } else {
            return new XmlEnviNFSeTxtAbrasfV500(xmlEnviDFe);
        }
    }

    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        return IXmlWrapperFactory.super.getXmlEnviDFe(idLote, versao);
    }

    /**
     * Every branch hands the original xml to the wrapper, even when the type was detected on the
     * sanitised copy.
     */
    @Override
    public IXmlNFSe getXmlDFe(String xml) {
        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
        if (tipoDocumento.isDesconhecido()) {
            // Strips namespace prefixes from opening tags only: <ns2:CompNfse> becomes <CompNfse>,
            // while </ns2:CompNfse> keeps its prefix because \w does not match the slash. The copy
            // is used only for this second classification attempt.
            String xmlSanitizado = xml.replaceAll("<\\w+:", "<");
            tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xmlSanitizado);
        }

        // Read before the switch, so it is computed even for branches that ignore it. Only the
        // ABRASF branch passes it on; the GINFES branches derive their version from the layout
        // instead.
        VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
        switch (tipoDocumento) {
            case TXTABRASF_LOTE_NFSE:
            case TXTABRASF_NFSE:
                return new XmlNFSeTxtAbrasfV500(xml);
            case MIDAS_NFSE:
                return new XmlNfseMidasV120(xml);
            case ABRASF_NFSE:
            case ABRASF_LOTE_NFSE:
                return parseXmlNfse(xml, versao, getFunctionalNfseParsers());
            case GINFES_NFSE_LOTE:
            case GINFES_NFSE_LOTE_RPS:
            case GINFES_NFSE_RPS:
            case GINFES_NFSE:
                // GINFES documents share the same parser map as ABRASF, so when their layout
                // version is missing or rejected, the full scan can end with an ABRASF wrapper.
                return parseXmlNfse(xml, VERSAO_ME.getVersaoLayoutGinfes(xml), getFunctionalNfseParsers());
            case GINFES_ENVI_LOTE:
                String codMunicipio = getCodigoMunicipioFromGinfesOobj(xml);
                // Here GINFES_ENVI_LOTE yields a full NFSe wrapper rather than a submission
                // wrapper. It follows the same municipality rule as getXmlEnviDFe(String).
                return getXmlNfseXmlGinfes(xml, codMunicipio);
            default:
                // Reached for unknown types and for any recognised type not listed above, such as
                // the event types handled by getXmlEventoDFe.
                throw new XmlWrapperException(String.format("Tipo Documento %s não conhecido", tipoDocumento.name()));
        }
    }

    @Override
    public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
        return null;
    }

    @Override
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        return null;
    }

    @Override
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
        return null;
    }

    /**
     * Not marked as an override; it ignores every argument and always throws XmlWrapperException.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec,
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
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlProcDFe getXmlProcDFe(String xml) {
        VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

        // Dispatches on the layout family of the version read for OPERACAO.ENVIO. Benefix and
        // ABRASF XML both go to the ABRASF factory, GINFES goes to its own factory, and any other
        // family is rejected with the version in the message.
        if (versao.isBenefix() || versao.isXmlAbrasf()) {
          return XmlNfseAbrasfWrapperFactoryV100.getInstance().getXmlProcDFe(xml);
        } else if (versao.isXmlGinfes()) {
          return XmlNfseGinfesWrapperFactory.getInstance().getXmlProcDFe(xml);
        } else {
          throw new XmlWrapperException(String.format("Versao %s não conhecida", versao));
        }

    }

    /**
     * Every getXmlProtDFe overload ends in the same XmlWrapperException, either directly or by
     * delegation.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(String xml) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        // Drops mensagemFisco and codigoMensagemFisco and delegates to the six-argument overload,
        // so this call throws as well.
        return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
    }

    @Override
    public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return XmlNfseAbrasfWrapperFactoryV100.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
    }

    @Override
    public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        // A null version, like a version outside the ABRASF and Benefix families, goes to the
        // three-argument overload, which itself calls the ABRASF factory. Every branch therefore
        // yields the same ABRASF situation query, and versao only selects the path taken.
        if (versao == null) {
            return getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
        }

        if (versao.isXmlAbrasf() || versao.isBenefix()) {
            return XmlNfseAbrasfWrapperFactoryV100.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
        } else {
            return getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
        }
    }

    @Override
    public IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
        throw new XmlWrapperException("Nao disponivel para NFSe");
    }

    @Override
    public IXmlEventoNFSe getXmlEventoDFe(String xml) {

        // Only two event types are accepted. The GINFES event is always wrapped with the Fortaleza
        // 2.00 class, with no municipality check of the kind applied to submission batches.
        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);

        switch (tipoDocumento) {
            case TXTABRASF_EVENTO_NFSE:
                return new XmlEventoNFSeTxtAbrasfV500(xml);
            case GINFES_ENVI_EVENTO:
                return new XmlEventoNfseGinfesFortalezaV200(xml);
            default:
                throw new XmlWrapperException(String.format("Tipo Documento %s não conhecido", tipoDocumento.name()));
        }
    }

    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(String xml) {
        return null;
    }

    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        return null;
    }

    @Override
    public IXmlProcEventoNFSe getXmlProcEventoDFe(String xml) {
        // Only a document classified as ABRASF_NFSE is rejected here; every other type, unknown
        // ones included, is passed to the ABRASF factory.
        if (TIPO_DOCUMENTO.ABRASF_NFSE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(xml))) {
            throw new XmlWrapperException("Xml de evento de NFSE não mapeado.");
        } else {
            return XmlNfseAbrasfWrapperFactoryV100.getInstance().getXmlProcEventoDFe(xml);
        }
    }

    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        return null;
    }

    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
        return null;
    }

    @Override
    public IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        return null;
    }

    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        return null;
    }

    @Override
    public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
        return null;
    }

    @Override
    public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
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

    @Override
    public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        return null;
    }


/*---------------PRIVATE METHODS-----------------------*/

    private IXmlNFSe parseXmlNfse(String xml, VERSAO_ME versao, Map<VERSAO_ME, Function<String, IXmlNFSe>> funcParsers){

        // Parses with the constructor mapped to versao. It falls back to tryAllFunctionalParsers
        // when versao is null, has no entry, or its constructor throws XmlWrapperException. Any
        // other exception thrown by a constructor propagates without the fallback. For example, a
        // document reported as ABRASF_NFSE_2_03 whose constructor rejects it is retried against
        // all eight entries, ABRASF_NFSE_2_03 among them.
        try {

            if (versao == null) {
                LOGGER.warn("Versão do documento não informada");
            } else {

                Function<String, IXmlNFSe> parserNfse = funcParsers.get(versao);
                if (parserNfse != null) {
                    return parserNfse.apply(xml);
                } else {
                    LOGGER.warn("Versão documento: {} desconhecida para NFSe", versao);
                }
            }

        }catch (XmlWrapperException ignored){
            LOGGER.warn("Parser encontrado para a versão {} não é compatível para NFSe", versao);
        }

      // Reached only after one of the three warnings above; a successful targeted parse has
      // already returned.
      return tryAllFunctionalParsers(xml, funcParsers);
    }

    /**
     * Returns the first wrapper whose constructor accepts the XML. Entries are tried in EnumMap
     * order, which follows the declaration order of VERSAO_ME rather than the order of the put
     * calls. Only XmlWrapperException counts as a rejection, and any other exception stops the
     * scan.
     */
    private IXmlNFSe tryAllFunctionalParsers(String xml, Map<VERSAO_ME, Function<String, IXmlNFSe>> funcParsers){

        LOGGER.info("Tentarei o parse do XML NFSe com todas as versões conhecidas:");

        for (Map.Entry<VERSAO_ME, Function<String, IXmlNFSe>> entry : funcParsers.entrySet()) {
            try{
                // Acceptance means the constructor did not throw; the scan does not otherwise
                // check that the result matches the version.
                IXmlNFSe xmlNfse = entry.getValue().apply(xml);
                LOGGER.info("Parse do XML NFSe com a versão: {} finalizado", entry.getKey().getVersao());
                return xmlNfse;
            }catch (XmlWrapperException e){
                LOGGER.warn("Não foi possível parsear o XML NFSe com a versão {}", entry.getKey().getVersao());
            }
        }

        // Thrown once all eight entries have rejected the input. The message embeds the whole XML,
        // so its length grows with the document.
        throw new XmlWrapperException(String.format("XML NFSe inválido para todas as versões: %s", xml));

    }

    /**
     * Builds a new map on each call, mapping eight versions to wrapper constructors that take the
     * XML string. A version not listed here always goes to the full scan.
     */
    private Map<VERSAO_ME, Function<String,IXmlNFSe>> getFunctionalNfseParsers() {
        Map<VERSAO_ME, Function<String,IXmlNFSe>> funcParsers = new EnumMap<>(VERSAO_ME.class);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_1_00, XmlNfseAbrasfV100::new);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_2_00, XmlNfseAbrasfV200::new);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_2_01, XmlNfseAbrasfV201::new);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_2_02, XmlNfseAbrasfV202::new);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_2_03, XmlNfseAbrasfV203::new);
        funcParsers.put(VERSAO_ME.ABRASF_NFSE_2_04, XmlNfseAbrasfV204::new);
        funcParsers.put(VERSAO_ME.GINFES_NFSE_2_00, XmlNfseGinfesV200::new);
        funcParsers.put(VERSAO_ME.GINFES_NFSE_3_00, XmlRecebNfseGinfesV300::new);
        return funcParsers;
    }

    /**
     * Returns the codMunicipio attribute of the root element. It returns null when dom4j cannot
     * parse the string, or when the attribute is absent, because dom4j returns null for a missing
     * attribute.
     */
    private static String getCodigoMunicipioFromGinfesOobj(String xmlEnviDFe) {
        Document document = null;
        try {
            document = XMLParseUtil.dom4jParseDocument(xmlEnviDFe);
            return document.getRootElement().attributeValue("codMunicipio");
        } catch (DocumentException e) {
            return null;
        }
    }

    private IXmlEnviNFSe getXmlEnviNfseGinfes(String xml, String codMunicipio) {
        // Only the Fortaleza code yields a wrapper. A null code fails equals, and the thrown
        // message then ends in null.
        if (Municipio.FORTALEZA.getCodigoMunicipio().equals(codMunicipio)) {
            return new XmlEnviNfseGinfesOobjFortalezaV300(xml);
        } else {
            throw new XmlWrapperException("Nenhum wrapper encontrado para o Codigo de Municipio " + codMunicipio);
        }
    }

    /**
     * Applies the same municipality rule as getXmlEnviNfseGinfes, but returns the NFSe wrapper
     * used by getXmlDFe.
     */
    private XmlNfseGinfesOobjFortalezaV300 getXmlNfseXmlGinfes(String xml, String codMunicipio) {
        if (Municipio.FORTALEZA.getCodigoMunicipio().equals(codMunicipio)) {
            return new XmlNfseGinfesOobjFortalezaV300(xml);
        } else {
            throw new XmlWrapperException("Nenhum wrapper encontrado para o Codigo de Municipio " + codMunicipio);
        }
    }
}
