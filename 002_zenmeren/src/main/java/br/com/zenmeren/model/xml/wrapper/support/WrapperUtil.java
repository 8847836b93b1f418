package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;

import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Identifica a versao de layout ({@link VERSAO_ME}) de um XML: o modelo pelo tipo do documento (tag raiz, tag mod ou
 * modelo da chave de acesso) ou pelo namespace, e o numero pelo atributo versao.
 */
public final class WrapperUtil {

    private static final Logger LOGGER = Logger.getLogger(WrapperUtil.class);

    private static final String NAMESPACE_PORTAL_FISCAL = "http://www.portalfiscal.inf.br/";
    private static final String[] TAGS_CHAVE = {"chNFe", "chCTe", "chMDFe", "chNF3e", "chNFCom"};

    private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newFactory();

    private WrapperUtil() {
    }

    /**
     * Versao do documento fiscal (ou do envio, retorno, proc...) para a operacao; null se nao identificada
     */
    public static VERSAO_ME getVersaoDFE(final String xml, final OPERACAO operacao) {
        return getVersao(xml, operacao, false);
    }

    /**
     * Versao de evento (operacao EVENTO) ou do protocolo (protNFe, protCTe..., operacao ENVIO); null se nao
     * identificada
     */
    public static VERSAO_ME getVersaoEventoDFE(final String xml, final OPERACAO operacao) {
        return getVersao(xml, operacao, false);
    }

    /**
     * Versao do pedido de distribuicao (distDFeInt) de NF-e, CT-e ou MDF-e; null se nao identificada
     */
    public static VERSAO_ME getVersaoDistDFE(final String xml) {
        return getVersao(xml, OPERACAO.DISTRIBUICAO, true);
    }

    public static VERSAO_ME getVersaoInutDFE(final String xml) {
        return getVersao(xml, OPERACAO.INUTILIZACAO, false);
    }

    /**
     * Versao do procCancNFe (cancelamento anterior ao evento); null se nao identificada
     */
    public static VERSAO_ME getVersaoProcCanc(final String xml) {
        return getVersao(xml, OPERACAO.CANCELAMENTO, false);
    }

    private static VERSAO_ME getVersao(final String xml, final OPERACAO operacao, final boolean modeloPeloNamespace) {
        if (StringUtils.isBlank(xml)) {
            return null;
        }
        final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
        MODELO_ME modelo = modeloPeloNamespace ? null : tipoDocumento.getModelo();
        if (modelo == null) {
            modelo = getModeloPeloNamespace(xml);
        }
        if (modelo == null) {
            modelo = tipoDocumento.getModelo();
        }
        if (modelo == null) {
            LOGGER.warn("Modelo do documento não identificado no XML");
            return null;
        }
        if (modelo == MODELO_ME.NFSE && tipoDocumento.name().startsWith("GINFES_")) {
            return VERSAO_ME.getVersaoLayoutGinfes(xml);
        }
        final String numeroVersao = TIPO_DOCUMENTO.identificaVersao(xml);
        final VERSAO_ME versao = VERSAO_ME.from(numeroVersao, modelo, operacao);
        if (versao == null && numeroVersao != null && modelo != MODELO_ME.NFSE) {
            throw new XmlWrapperException(String.format("Versão %s não conhecida", numeroVersao));
        }
        return versao;
    }

    /**
     * Modelo pelo namespace da tag raiz (portalfiscal.inf.br/nfe, /cte, /mdfe, /nf3e, /nfcom); NFC-e e CT-e OS pela tag
     * mod ou pelo modelo da chave de acesso
     */
    private static MODELO_ME getModeloPeloNamespace(final String xml) {
        try {
            final XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(xml.trim()));
            try {
                String namespace = null;
                MODELO_ME modelo = null;
                while (reader.hasNext() && modelo == null) {
                    if (reader.next() != XMLStreamConstants.START_ELEMENT) {
                        continue;
                    }
                    if (namespace == null) {
                        namespace = StringUtils.defaultString(reader.getNamespaceURI());
                        if (!namespace.startsWith(NAMESPACE_PORTAL_FISCAL)) {
                            return null;
                        }
                    }
                    if ("mod".equals(reader.getLocalName())) {
                        modelo = MODELO_ME.fromCodigo(StringUtils.trim(reader.getElementText()));
                    } else if (StringUtils.equalsAny(reader.getLocalName(), TAGS_CHAVE)) {
                        modelo = MODELO_ME.fromChaveAcesso(StringUtils.trim(reader.getElementText()));
                    }
                }
                return getModelo(StringUtils.substringAfter(namespace, NAMESPACE_PORTAL_FISCAL), modelo);
            } finally {
                reader.close();
            }
        } catch (final XMLStreamException e) {
            LOGGER.debug("Não foi possível ler o namespace do XML: " + e.getMessage());
            return null;
        }
    }

    private static MODELO_ME getModelo(final String sistema, final MODELO_ME pelaChave) {
        switch (StringUtils.defaultString(sistema).toLowerCase()) {
            case "nfe":
                return pelaChave == MODELO_ME.NFCE ? MODELO_ME.NFCE : MODELO_ME.NFE;
            case "cte":
                return pelaChave == MODELO_ME.CTE_OS ? MODELO_ME.CTE_OS : MODELO_ME.CTE;
            case "mdfe":
                return MODELO_ME.MDFE;
            case "nf3e":
                return MODELO_ME.NF3E;
            case "nfcom":
                return MODELO_ME.NFCOM;
            default:
                return null;
        }
    }

}
