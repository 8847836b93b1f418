/*
 * Reads the documents listed as XML authorizers from a DFe XML string, through one shared instance
 * taken from FactoryUtil's factory. getDocumentosAutXml finds every autXML element with Dom4JUtil,
 * takes the text of each element's first child node and wraps it in UCpfCnpj, keeping document
 * order. Blank input, no autXML elements or a parse failure all give an empty list.
 */
package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.afp.FactoryUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.Dom4JUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Util para os autXMLs
 */
public class AutXmlUtil {
    private static final Logger LOGGER = Logger.getLogger(AutXmlUtil.class);

    private static AutXmlUtil instance;

    private AutXmlUtil() {
    }

    public static AutXmlUtil getInstance() {
        // The instance is fetched from the factory on the first call only and is then reused by
        // every later call.
        if (instance == null) {
            instance = (AutXmlUtil) FactoryUtil.getFactory().get(AutXmlUtil.class);
        }
        return instance;
    }

    /**
     * Obtem todos documentos de autorizadores de XML.
     *
     * @param xmlDfe XML do DFe para procurar o(s) <code>autXML</code>(s)
     * @return Lista dos documentos de autorizadores de XML.
     */
    public List<UCpfCnpj> getDocumentosAutXml(String xmlDfe) {
        if (StringUtils.isBlank(xmlDfe)) {
            return Collections.emptyList();
        }
        try {
            List<Element> xmlAuts = Dom4JUtil.findTags(xmlDfe, "autXML");
            if (xmlAuts.isEmpty()) {
                return Collections.emptyList();
            }
            List<UCpfCnpj> documentosAutXml = new ArrayList<>();
            for (Element autXml : xmlAuts) {
                // The XPath "node()" picks the first child node of any kind, so the document is
                // read from whatever child comes first in autXML.
                Node node = autXml.selectSingleNode("node()");
                UCpfCnpj documento = new UCpfCnpj(node.getText());
                documentosAutXml.add(documento);
            }
            return documentosAutXml;
        } catch (DocumentException e) {
            LOGGER.error("Falha ao parsear o XML para obter a lista de <autXML>", e);
            // A parse failure is logged and turned into an empty list, so callers see it the same
            // way as a DFe with no autXML.
            return Collections.emptyList();
        }
    }
}
