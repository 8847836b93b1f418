package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.util.xml.DOMUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Ajustes no texto dos XML gerados pelo XMLBeans
 */
public final class XmlBeanUtilAPI {

    private static final String DECLARACAO_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final Pattern PADRAO_DECLARACAO_XML = Pattern.compile("^\\s*<\\?xml[^>]*\\?>\\s*");
    private static final Pattern ENCODING_DECLARACAO_XML = Pattern.compile("^(\\s*<\\?xml[^>]*?encoding\\s*=\\s*)([\"'])[^\"']*\\2");
    private static final Pattern ESPACOS_QUEBRA_LINHA = Pattern.compile("[ \\t]*(\\r?\\n)[ \\t]*");
    private static final Pattern ESPACOS_DUPLOS = Pattern.compile(" {2,}");
    private static final Pattern CARRIAGE_RETURN_ESCAPADO = Pattern.compile("&#(?:[xX]0*[dD]|0*13);\\n?");
    /** & que nao inicia uma referencia de entidade ou de caractere */
    private static final Pattern E_COMERCIAL_AVULSO = Pattern.compile("&(?!(?:amp|lt|gt|quot|apos|#\\d+|#[xX][0-9a-fA-F]+);)");
    private static final Pattern CDATA = Pattern.compile("<!\\[CDATA\\[(.*?)\\]\\]>", Pattern.DOTALL);
    private static final Pattern QRCODE_CTE = Pattern.compile("(<(?:\\w+:)?qrCodCTe>)(.*?)(</(?:\\w+:)?qrCodCTe>)", Pattern.DOTALL);

    private XmlBeanUtilAPI() {
    }

    /**
     * Inclui a declaracao XML (UTF-8), se ainda nao houver
     */
    public static String addXmlDeclarationText(final String xml) {
        if (xml == null || PADRAO_DECLARACAO_XML.matcher(xml).find()) {
            return xml;
        }
        return DECLARACAO_XML + xml;
    }

    /**
     * O XML com ou sem a declaracao XML
     */
    public static String xmlText(final String xml, final boolean xmlDecl) {
        if (xml == null) {
            return null;
        }
        return xmlDecl ? addXmlDeclarationText(xml) : PADRAO_DECLARACAO_XML.matcher(xml).replaceFirst("");
    }

    /**
     * Troca o encoding da declaracao XML por UTF-8
     */
    public static String ajustarXmlDeclParaUtf8(final String xml) {
        if (xml == null) {
            return null;
        }
        return ENCODING_DECLARACAO_XML.matcher(xml).replaceFirst("$1\"UTF-8\"");
    }

    public static String removerIdentacoes(final boolean removerIdentacoes, final String xml) {
        return removerIdentacoes ? DOMUtil.removerIndentacaoXml(xml) : xml;
    }

    /**
     * Remove a indentacao e troca o carriage return escapado (&amp;#xd; / &amp;#13;, gerado nas quebras de linha
     * do SignatureValue e do X509Certificate) por quebra de linha
     */
    public static String removerIndentacoesAssinatura(final String xml) {
        if (xml == null) {
            return null;
        }
        return CARRIAGE_RETURN_ESCAPADO.matcher(DOMUtil.removerIndentacaoXml(xml)).replaceAll("\n");
    }

    /**
     * Tira os espacos do inicio e do fim e, nas quebras de linha (\n ou \r\n), os espacos antes e depois delas
     */
    public static String trimXml(final String xml) {
        return trimXml(xml, false);
    }

    /**
     * Como {@link #trimXml(String)} e, se pedido, troca os espacos repetidos por um so (altera o conteudo das tags)
     */
    public static String trimXml(final String xml, final Boolean removerEspacosDuplos) {
        if (xml == null) {
            return null;
        }
        final String semEspacos = ESPACOS_QUEBRA_LINHA.matcher(xml.trim()).replaceAll("$1");
        return Boolean.TRUE.equals(removerEspacosDuplos) ? ESPACOS_DUPLOS.matcher(semEspacos).replaceAll(" ") : semEspacos;
    }

    /**
     * Escapa o & que nao faz parte de uma entidade (&amp;amp;, &amp;lt;, &amp;#38;...)
     */
    public static String escapeEComercial(final String xml) {
        if (xml == null) {
            return null;
        }
        return E_COMERCIAL_AVULSO.matcher(xml).replaceAll("&amp;");
    }

    /**
     * Dentro das secoes CDATA, troca &amp;amp; por &amp;
     */
    public static String desescaparCaractereEComercialDentroDeTagCData(final String xml) {
        if (xml == null) {
            return null;
        }
        final Matcher matcher = CDATA.matcher(xml);
        final StringBuffer resultado = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(resultado,
                    Matcher.quoteReplacement("<![CDATA[" + matcher.group(1).replace("&amp;", "&") + "]]>"));
        }
        matcher.appendTail(resultado);
        return resultado.toString();
    }

    /**
     * No qrCodCTe, desfaz o escape repetido do e-comercial ("&amp;amp;amp;" volta a ser "&amp;amp;")
     */
    public static String removerAmpAvulsoDoQrCodeCteOs(final String xml) {
        if (xml == null) {
            return null;
        }
        final Matcher matcher = QRCODE_CTE.matcher(xml);
        final StringBuffer resultado = new StringBuffer();
        while (matcher.find()) {
            String qrCode = matcher.group(2);
            while (qrCode.contains("&amp;amp;")) {
                qrCode = qrCode.replace("&amp;amp;", "&amp;");
            }
            matcher.appendReplacement(resultado, Matcher.quoteReplacement(matcher.group(1) + qrCode + matcher.group(3)));
        }
        matcher.appendTail(resultado);
        return resultado.toString();
    }

    /**
     * Chave de acesso completa a partir da parcial (cUF + AAMM + CNPJ + mod + serie + numero, e o tpEmis se
     * informado nela): o codigo numerico e gerado pelo hash da parcial e o digito verificador e calculado
     */
    public static ChaveAcesso gerarChaveAcessoCompleta(final ChaveAcesso parcial) {
        final boolean tpEmisNaChave = parcial.getTipoEmissao() != null;
        final String codigoNumerico = XmlBeanUtil.gerarCodigoNumericoHash(parcial, tpEmisNaChave);
        final String semTipoEmissao = parcial.getParcial().getNoMask();
        final String tipoEmissao = tpEmisNaChave ? parcial.getTipoEmissao().getValueString() : StringUtils.EMPTY;
        return new ChaveAcesso(semTipoEmissao + tipoEmissao + codigoNumerico);
    }

}
