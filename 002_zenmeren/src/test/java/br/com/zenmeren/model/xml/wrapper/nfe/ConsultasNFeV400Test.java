/*
 * Builds an NFe situation query for an access key and a service status query, parses their
 * serialized text with a namespace-aware DOM parser, and checks the root name, the version
 * attribute and the exact order and values of the child elements. raiz turns the text into a root
 * element, and filhos flattens its children into "name=value" strings while asserting that each
 * child is in the NFe namespace.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConsultasNFeV400Test {

    private static final String NS_NFE = "http://www.portalfiscal.inf.br/nfe";
    private static final String CHAVE = "35240111222333000181550010000001231123456780";

    /**
     * The parser must be namespace-aware; otherwise getLocalName and getNamespaceURI return null
     * for elements and every comparison would fail.
     */
    private static Element raiz(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    /** filhos na ordem do documento, como "nome=valor" */
    private static List<String> filhos(Element raiz) {
        // Only element children are kept, so whitespace text and comments are skipped.
        // getTextContent joins all nested text, so a child with its own children would yield their
        // concatenation.
        List<String> filhos = new ArrayList<>();
        for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                assertEquals(NS_NFE, n.getNamespaceURI());
                filhos.add(n.getLocalName() + "=" + n.getTextContent());
            }
        }
        return filhos;
    }

    @Test
    public void montaConsultaSituacaoEStatusServico() throws Exception {
        // No document is passed, yet the wrapper reports 11222333000181, the same digits that
        // appear inside CHAVE.
        IXmlConsSitDFe consSit = XmlWrapperFactory.getInstance()
                .getXmlConsSitDFe(new ChaveAcesso(CHAVE), TIPO_AMBIENTE.HOMOLOGACAO);
        Element sit = raiz(consSit.getXmlText());
        assertEquals("consSitNFe", sit.getLocalName());
        assertEquals("4.00", sit.getAttribute("versao"));
        // List.of preserves order, so this fails if the children are reordered; HOMOLOGACAO is
        // expected to serialize as tpAmb 2.
        assertEquals(List.of("tpAmb=2", "xServ=CONSULTAR", "chNFe=" + CHAVE), filhos(sit));
        assertEquals("11222333000181", consSit.getDocumentoInteressadoType().getNoMask());

        IXmlConsStatServDFe consStat = XmlWrapperFactory.getInstance().getXmlConsStatServDFe(MODELO_ME.NFE,
                new UCpfCnpj("11222333000181"), UF.SAO_PAULO, TIPO_AMBIENTE.PRODUCAO);
        // The true argument requests the XML declaration, which the prefix check confirms.
        String xml = consStat.getXmlText(true);
        assertTrue(xml.startsWith("<?xml"));
        Element stat = raiz(xml);
        assertEquals("consStatServ", stat.getLocalName());
        assertEquals("4.00", stat.getAttribute("versao"));
        // PRODUCAO is expected as tpAmb 1 and SAO_PAULO as cUF 35. No child carries the document
        // passed to the factory.
        assertEquals(List.of("tpAmb=1", "cUF=35", "xServ=STATUS"), filhos(stat));
    }
}
