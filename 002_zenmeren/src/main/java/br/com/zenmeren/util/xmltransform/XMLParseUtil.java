package br.com.zenmeren.util.xmltransform;

import br.com.zenmeren.util.xml.Dom4JUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * Funcoes sobre o texto do XML
 */
public final class XMLParseUtil {

    private static final Pattern COMENTARIO = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
    /** Primeira tag de abertura (ignora declaracao XML, instrucoes de processamento e DOCTYPE) */
    private static final Pattern TAG_ABERTURA = Pattern.compile("<([A-Za-z_][\\w.\\-]*(?::[A-Za-z_][\\w.\\-]*)?)[\\s/>]");
    private static final Pattern DECLARACAO_XML = Pattern.compile("^\\s*<\\?xml[^>]*\\?>");

    private XMLParseUtil() {
    }

    public static Document dom4jParseDocument(final String xml) throws DocumentException {
        return Dom4JUtil.parse(xml);
    }

    /**
     * Nome da tag raiz como esta no XML (com o prefixo, se houver), ou null se nao houver tag
     */
    public static String getNomeTagRaiz(final String xml) {
        if (StringUtils.isBlank(xml)) {
            return null;
        }
        final Matcher matcher = TAG_ABERTURA.matcher(COMENTARIO.matcher(xml).replaceAll(""));
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Envolve o XML na tag informada, mantendo a declaracao XML (se houver) no inicio
     */
    public static String encloseInTag(final String xml, final String tag) {
        final String conteudo = StringUtils.defaultString(xml).trim();
        final Matcher declaracao = DECLARACAO_XML.matcher(conteudo);
        if (declaracao.find()) {
            return declaracao.group() + "<" + tag + ">" + conteudo.substring(declaracao.end()) + "</" + tag + ">";
        }
        return "<" + tag + ">" + conteudo + "</" + tag + ">";
    }

}
