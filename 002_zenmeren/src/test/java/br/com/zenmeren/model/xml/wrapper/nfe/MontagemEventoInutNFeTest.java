/*
 * Builds an NF-e cancellation event and a number-voiding request through the factories, parses the
 * XML they produce with DOM, and checks the root, identifiers, field values and the order of child
 * elements. Both tests share three helpers: parse turns text into a namespace-aware root element,
 * filho finds a descendant by local name, and filhos lists the direct children in order. The
 * cancellation test also reads its own output back through XmlWrapperFactory, so it covers writing
 * and reading the same event.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static org.junit.Assert.assertEquals;

public class MontagemEventoInutNFeTest {

    private static final String CHAVE_NFE = "35240111222333000181550010000001231123456780";
    private static final UCpfCnpj CNPJ = new UCpfCnpj("11222333000181");

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what makes getLocalName return the tag name; without it the DOM
        // leaves local names null and every name assertion would fail.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static Element filho(Element pai, String nome) {
        // Searches all descendants in any namespace and takes the first in document order, so it
        // is not limited to direct children; when nothing matches, the cast yields null and the
        // caller's getTextContent throws.
        return (Element) pai.getElementsByTagNameNS("*", nome).item(0);
    }

    private static List<String> filhos(Element pai) {
        List<String> nomes = new ArrayList<>();
        for (Node no = pai.getFirstChild(); no != null; no = no.getNextSibling()) {
            // Only element nodes count, so whitespace text between tags stays out of the list and
            // the order check does not depend on indentation.
            if (no.getNodeType() == Node.ELEMENT_NODE) {
                nomes.add(no.getLocalName());
            }
        }
        return nomes;
    }

    @Test
    public void montaEventoCancelamento() throws Exception {
        IXmlEventoNFe evento = XmlNFeWrapperFactory.getInstance().getXmlEventoCancNFe("42", UF.SAO_PAULO,
                TIPO_AMBIENTE.HOMOLOGACAO, CNPJ, new ChaveAcesso(CHAVE_NFE, VERSAO_ME.NFE_4_00), new Date(1706270400000L), 1,
                VERSAO_ME.NFE_EVENTO_1_00, "PEDIDO CANCELADO PELO CLIENTE ANTES DA ENTREGA", "135240000012345");

        Element envEvento = parse(evento.getXmlText());
        assertEquals("envEvento", envEvento.getLocalName());
        assertEquals("42", filho(envEvento, "idLote").getTextContent());
        Element infEvento = filho(envEvento, "infEvento");
        // The Id is ID, then tpEvento 110111, then the key, then nSeqEvento 1 padded to two
        // digits, which gives the trailing 01.
        assertEquals("ID110111" + CHAVE_NFE + "01", infEvento.getAttribute("Id"));
        assertEquals(Arrays.asList("cOrgao", "tpAmb", "CNPJ", "chNFe", "dhEvento", "tpEvento", "nSeqEvento", "verEvento",
                "detEvento"), filhos(infEvento));
        // cOrgao is derived from the UF.SAO_PAULO argument and is expected as 35.
        assertEquals("35", filho(infEvento, "cOrgao").getTextContent());
        assertEquals("110111", filho(infEvento, "tpEvento").getTextContent());
        Element detEvento = filho(infEvento, "detEvento");
        assertEquals(Arrays.asList("descEvento", "nProt", "xJust"), filhos(detEvento));
        assertEquals("135240000012345", filho(detEvento, "nProt").getTextContent());

        // Reading the text back checks that the reader recovers the event type, key and
        // justification that the builder wrote.
        IXmlEventoDFe lido = XmlWrapperFactory.getInstance().getXmlEventoDFe(evento.getXmlText());
        assertEquals(Long.valueOf(110111L), lido.getTipoEventoType().getTipoId());
        assertEquals(CHAVE_NFE, lido.getChaveAcessoType().getNoMask());
        assertEquals("PEDIDO CANCELADO PELO CLIENTE ANTES DA ENTREGA",
                ((IXmlDetEventoNFeCanc) lido.getDetEvento()).getJustificativa());
    }

    @Test
    public void montaInutilizacao400() throws Exception {
        IXmlInutDFe inut = XmlWrapperFactory.getInstance().getXmlInutDFe(MODELO_ME.NFE, UF.SAO_PAULO, "24", CNPJ, 1, 500, 510,
                TIPO_AMBIENTE.HOMOLOGACAO, "Falha no sistema emissor pulou a numeracao");

        Element inutNFe = parse(inut.getXmlText());
        assertEquals("inutNFe", inutNFe.getLocalName());
        assertEquals("4.00", inutNFe.getAttribute("versao"));
        Element infInut = filho(inutNFe, "infInut");
        // The Id joins 35 for SAO_PAULO, the year 24, the CNPJ, model 55, series 1 padded to 001,
        // and 500 and 510, each padded to nine digits.
        assertEquals("ID35241122233300018155001000000500000000510", infInut.getAttribute("Id"));
        assertEquals(Arrays.asList("tpAmb", "xServ", "cUF", "ano", "CNPJ", "mod", "serie", "nNFIni", "nNFFin", "xJust"),
                filhos(infInut));
        assertEquals("INUTILIZAR", filho(infInut, "xServ").getTextContent());
        assertEquals("500", filho(infInut, "nNFIni").getTextContent());
        assertEquals("510", filho(infInut, "nNFFin").getTextContent());
    }
}
