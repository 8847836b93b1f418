package br.com.zenmeren.util.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Leitura e escrita de XML com DOM (JAXP). Os DocumentBuilder (namespace aware) ficam em um pool:
 * {@link #borrowBuilder()} e {@link #returnBuilder(DocumentBuilder)}.
 */
public final class DOMUtil {

    private static final Logger LOGGER = Logger.getLogger(DOMUtil.class);

    private static final DocumentBuilderFactory FACTORY = criarFactory();
    private static final Queue<DocumentBuilder> BUILDERS = new ConcurrentLinkedQueue<>();
    private static final String ENCODING = "UTF-8";

    private DOMUtil() {
    }

    private static DocumentBuilderFactory criarFactory() {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    /**
     * DocumentBuilder do pool (ou novo). Devolver com {@link #returnBuilder(DocumentBuilder)}.
     */
    public static DocumentBuilder borrowBuilder() {
        final DocumentBuilder builder = BUILDERS.poll();
        if (builder != null) {
            return builder;
        }
        try {
            synchronized (FACTORY) {
                return FACTORY.newDocumentBuilder();
            }
        } catch (final ParserConfigurationException e) {
            throw new IllegalStateException("Falha ao criar o DocumentBuilder", e);
        }
    }

    public static void returnBuilder(final DocumentBuilder builder) {
        if (builder != null) {
            builder.reset();
            BUILDERS.offer(builder);
        }
    }

    public static Document parse(final String xml) throws SAXException {
        final DocumentBuilder builder = borrowBuilder();
        try {
            return builder.parse(new InputSource(new StringReader(StringUtils.removeStart(xml, "\uFEFF"))));
        } catch (final IOException e) {
            throw new SAXException("Falha ao ler o XML", e);
        } finally {
            returnBuilder(builder);
        }
    }

    /**
     * Primeiro no da lista com o nome (local) informado, ou null
     */
    public static Node getNode(final String nome, final NodeList nodes) {
        return getNode(nome, nodes, 0);
    }

    /**
     * No da lista com o nome (local) informado na posicao indice entre os de mesmo nome (a partir de 0), ou null
     */
    public static Node getNode(final String nome, final NodeList nodes, final int indice) {
        if (nodes == null) {
            return null;
        }
        int encontrados = 0;
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && nome.equals(getNomeLocal(node)) && encontrados++ == indice) {
                return node;
            }
        }
        return null;
    }

    /**
     * Texto do no, ou null se o no for null. Junta os textos dos filhos em vez de getTextContent(), que os nos DOM do
     * XMLBeans (nivel 2) nao implementam.
     */
    public static String getNodeValue(final Node node) {
        if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
            return node != null ? node.getNodeValue() : null;
        }
        final StringBuilder texto = new StringBuilder();
        for (Node filho = node.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
            if (filho.getNodeType() == Node.TEXT_NODE || filho.getNodeType() == Node.CDATA_SECTION_NODE) {
                texto.append(filho.getNodeValue());
            } else if (filho.getNodeType() == Node.ELEMENT_NODE) {
                texto.append(getNodeValue(filho));
            }
        }
        return texto.toString();
    }

    /**
     * Texto do primeiro no da lista com o nome informado, ou null se nao houver
     */
    public static String getNodeValue(final String nome, final NodeList nodes) {
        return getNodeValue(getNode(nome, nodes));
    }

    /**
     * Valor do atributo do no, ou null se nao houver
     */
    public static String getNodeAttr(final String atributo, final Node node) {
        if (node == null || node.getAttributes() == null) {
            return null;
        }
        final Node attr = node.getAttributes().getNamedItem(atributo);
        return attr != null ? attr.getNodeValue() : null;
    }

    /**
     * Primeiro elemento do XML com o nome (local) informado, como raiz de um novo documento e com as declaracoes de
     * namespace herdadas dos elementos ancestrais (para ser usado isoladamente). Null se nao houver ou o XML for
     * invalido.
     */
    public static Node getNodeFromXmlComAtributos(final String xml, final String nome) {
        final Document original;
        try {
            original = parse(xml);
        } catch (final SAXException e) {
            LOGGER.warn("XML inválido ao buscar a tag " + nome + ": " + e.getMessage());
            return null;
        }
        final NodeList encontrados = original.getElementsByTagNameNS("*", nome);
        if (encontrados.getLength() == 0) {
            return null;
        }
        final Element elemento = (Element) encontrados.item(0);
        final DocumentBuilder builder = borrowBuilder();
        try {
            final Document novo = builder.newDocument();
            final Element copia = (Element) novo.importNode(elemento, true);
            novo.appendChild(copia);
            for (Node ancestral = elemento.getParentNode(); ancestral instanceof Element; ancestral = ancestral.getParentNode()) {
                final NamedNodeMap atributos = ancestral.getAttributes();
                for (int i = 0; i < atributos.getLength(); i++) {
                    final Attr attr = (Attr) atributos.item(i);
                    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI())
                            && !copia.hasAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attr.getLocalName())) {
                        copia.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attr.getName(), attr.getValue());
                    }
                }
            }
            return copia;
        } finally {
            returnBuilder(builder);
        }
    }

    /**
     * Coloca o elemento raiz no namespace informado, com o prefixo ja declarado para ele (ou sem prefixo, se nao
     * houver declaracao). Devolve o no renomeado.
     */
    public static Node definirNovoPrefixoTagRaizPelaURI(final Node node, final String uri) {
        if (node == null) {
            return null;
        }
        String prefixo = node.lookupPrefix(uri);
        if (prefixo == null) {
            prefixo = buscarPrefixoDescendentes(node, uri);
        }
        final String nomeLocal = getNomeLocal(node);
        final String nome = StringUtils.isEmpty(prefixo) ? nomeLocal : prefixo + ":" + nomeLocal;
        return node.getOwnerDocument().renameNode(node, uri, nome);
    }

    private static String buscarPrefixoDescendentes(final Node node, final String uri) {
        final NodeList filhos = node.getChildNodes();
        for (int i = 0; i < filhos.getLength(); i++) {
            final Node filho = filhos.item(i);
            if (filho.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (uri.equals(filho.getNamespaceURI())) {
                return filho.getPrefix();
            }
            final String prefixo = buscarPrefixoDescendentes(filho, uri);
            if (prefixo != null) {
                return prefixo;
            }
        }
        return null;
    }

    private static String getNomeLocal(final Node node) {
        return node.getLocalName() != null ? node.getLocalName() : StringUtils.substringAfterLast(":" + node.getNodeName(), ":");
    }

    public static String documentToString(final Document document) throws TransformerException {
        return nodeToString(document, false, false);
    }

    /**
     * @param omitirDeclaracaoXml sem o {@code <?xml ...?>}
     * @param indentar com quebras de linha e indentacao
     */
    public static String documentToString(final Document document, final boolean omitirDeclaracaoXml, final boolean indentar)
            throws TransformerException {
        return nodeToString(document, omitirDeclaracaoXml, indentar);
    }

    /**
     * XML do no (com a declaracao XML e sem indentacao), ou null se o no for null
     */
    public static String nodeToString(final Node node) throws TransformerException {
        return nodeToString(node, false, false);
    }

    /**
     * XML do no em UTF-8, ou null se o no for null
     *
     * @param omitirDeclaracaoXml sem o {@code <?xml ...?>}
     * @param indentar com quebras de linha e indentacao
     */
    public static String nodeToString(final Node node, final boolean omitirDeclaracaoXml, final boolean indentar)
            throws TransformerException {
        if (node == null) {
            return null;
        }
        if (node instanceof Document) {
            // sem o standalone="no" na declaracao
            ((Document) node).setXmlStandalone(true);
        }
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING);
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitirDeclaracaoXml ? "yes" : "no");
        transformer.setOutputProperty(OutputKeys.INDENT, indentar ? "yes" : "no");
        if (indentar) {
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        }
        final StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * Remove os espacos e quebras de linha entre as tags e nas extremidades do XML
     */
    public static String removerIndentacaoXml(final String xml) {
        if (xml == null) {
            return null;
        }
        return xml.trim().replaceAll(">\\s+<", "><");
    }

}
