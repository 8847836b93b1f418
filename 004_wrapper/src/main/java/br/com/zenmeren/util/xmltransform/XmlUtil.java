package br.com.zenmeren.util.xmltransform;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Leitura de trechos de XML em texto, sem montar o documento (tags com ou sem prefixo de namespace)
 */
public final class XmlUtil {

    private static final Pattern TAG_RAIZ = Pattern.compile("<(?![?!])(?:[\\w.-]+:)?([\\w.-]+)[\\s/>]");
    private static final Pattern VERSAO = Pattern.compile("\\sversao\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern CHAVE_ACESSO = Pattern.compile("(?<!\\d)(\\d{44})(?!\\d)");

    private XmlUtil() {
    }

    /**
     * Nome local (sem prefixo) da tag raiz; null se nao houver tag
     */
    public static String getNomeTagRaiz(final String xml) {
        if (xml == null)
            return null;
        final Matcher matcher = TAG_RAIZ.matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Ocorrencias da tag, na ordem do texto
     *
     * @param somenteConteudo true para o que esta entre a abertura e o fechamento, false para a tag inteira
     */
    public static List<String> getConteudoTag(final String xml, final String tag, final boolean somenteConteudo) {
        return getConteudoViaRegex(xml, regexTag(tag), false, somenteConteudo ? 2 : 0);
    }

    /**
     * Primeira ocorrencia da tag inteira (da abertura ao fechamento); null se nao houver
     */
    public static String getConteudoPrimeiraTag(final String xml, final String tag) {
        final List<String> conteudos = getConteudoViaRegex(xml, regexTag(tag), true, 0);
        return conteudos.isEmpty() ? null : conteudos.get(0);
    }

    /**
     * Conteudo da primeira ocorrencia da tag (o que esta entre a abertura e o fechamento); null se nao houver
     */
    public static String getConteudoPrimeiraTagViaRegex(final String xml, final String tag) {
        final List<String> conteudos = getConteudoViaRegex(xml, regexTag(tag), true, 2);
        return conteudos.isEmpty() ? null : conteudos.get(0);
    }

    /**
     * Valores do atributo em todas as tags que o tem
     */
    public static List<String> getConteudoAtributoTag(final String xml, final String atributo) {
        return getConteudoViaRegex(xml, "\\s" + Pattern.quote(atributo) + "\\s*=\\s*[\"']([^\"']*)[\"']", false, 1);
    }

    /**
     * Trechos que casam com a expressao (o ponto casa tambem quebras de linha)
     *
     * @param somentePrimeiro true para parar na primeira ocorrencia
     * @param grupo grupo da expressao devolvido (0 para o trecho inteiro)
     */
    public static List<String> getConteudoViaRegex(final String xml, final String regex, final boolean somentePrimeiro,
                                                   final int grupo) {
        final List<String> conteudos = new ArrayList<>();
        if (xml == null)
            return conteudos;
        final Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(xml);
        while (matcher.find()) {
            conteudos.add(matcher.group(grupo));
            if (somentePrimeiro)
                break;
        }
        return conteudos;
    }

    /**
     * Primeiro atributo versao do XML (NF-e, CT-e, MDF-e, eventos...); null se nao houver
     */
    public static String lerVersaoXmlQualquer(final String xml) {
        final List<String> versoes = getConteudoViaRegex(xml, VERSAO.pattern(), true, 1);
        return versoes.isEmpty() ? null : versoes.get(0);
    }

    /**
     * Conteudo da primeira tag mod (ex: "55"); null se nao houver
     */
    public static String lerModeloXmlQualquer(final String xml) {
        return StringUtils.trimToNull(getConteudoPrimeiraTagViaRegex(xml, "mod"));
    }

    /**
     * Primeira chave de acesso (44 digitos) do XML, seja no Id (NFe..., CTe...) ou nas tags chNFe, chCTe...;
     * null se nao houver
     */
    public static String lerChaveAcessoXmlQualquer(final String xml) {
        if (xml == null)
            return null;
        final Matcher matcher = CHAVE_ACESSO.matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Tag com ou sem prefixo: grupo 1 sao os atributos e grupo 2 o conteudo
     */
    private static String regexTag(final String tag) {
        final String nome = "(?:[\\w.-]+:)?" + Pattern.quote(tag);
        return "<" + nome + "(\\s[^>]*)?>(.*?)</" + nome + "\\s*>";
    }

}
