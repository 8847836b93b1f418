package br.com.zenmeren.util.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Leitura e criacao de XML com dom4j. Os nomes de tags sao comparados pelo nome local (sem prefixo).
 */
public final class Dom4JUtil {

    private static final Logger LOGGER = Logger.getLogger(Dom4JUtil.class);

    private Dom4JUtil() {
    }

    /**
     * Documento novo so com o elemento raiz
     */
    public static Document createDocument(final String nomeRaiz) {
        final Document document = DocumentHelper.createDocument();
        document.addElement(nomeRaiz);
        return document;
    }

    public static Document parse(final String xml) throws DocumentException {
        final SAXReader reader = SAXReader.createDefault();
        reader.setEncoding("UTF-8");
        return reader.read(new StringReader(StringUtils.removeStart(StringUtils.trimToEmpty(xml), "\uFEFF")));
    }

    /**
     * Documento do XML, ou null se o XML for invalido
     */
    public static Document parseQuietly(final String xml) {
        try {
            return parse(xml);
        } catch (final DocumentException e) {
            LOGGER.warn("XML inválido: " + e.getMessage());
            return null;
        }
    }

    /**
     * Primeiro elemento descendente com o nome informado (busca em profundidade), ou null
     */
    public static Element getElementByName(final Element elemento, final String nome) {
        for (final Element filho : elemento.elements()) {
            if (nome.equals(filho.getName())) {
                return filho;
            }
            final Element encontrado = getElementByName(filho, nome);
            if (encontrado != null) {
                return encontrado;
            }
        }
        return null;
    }

    /**
     * Todos os elementos do XML (inclusive a raiz) com o nome informado, na ordem do documento
     */
    public static List<Element> findTags(final String xml, final String nome) throws DocumentException {
        final List<Element> encontrados = new ArrayList<>();
        final Element raiz = parse(xml).getRootElement();
        if (nome.equals(raiz.getName())) {
            encontrados.add(raiz);
        }
        adicionarDescendentes(raiz, nome, encontrados);
        return encontrados;
    }

    private static void adicionarDescendentes(final Element elemento, final String nome, final List<Element> encontrados) {
        for (final Element filho : elemento.elements()) {
            if (nome.equals(filho.getName())) {
                encontrados.add(filho);
            }
            adicionarDescendentes(filho, nome, encontrados);
        }
    }

}
