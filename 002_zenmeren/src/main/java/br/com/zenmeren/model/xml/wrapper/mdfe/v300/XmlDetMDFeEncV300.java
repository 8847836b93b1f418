/*
 * Models the detEvento block of an MDF-e closing event. It can build that block from typed values
 * or read it back from existing XML. The value constructor builds a DOM tree with a builder
 * borrowed from DOMUtil, serializes it, and keeps only the resulting string. The string
 * constructor keeps the given text and reads the same values from the evEncMDFe children. Either
 * way, the xml field is what getXmlText returns, with indentation stripped. getCUFType and
 * getNProtType wrap the held values in UF and NumeroProtocolo.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.dfe.support.NumeroProtocolo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFeEnc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;

import java.util.Date;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMDFeEncV300 implements IXmlDetEventoMDFeEnc {

    /**
     * Encerramento de MDFe
     */
    private final String descricaoEvento;
    private final String nProt;
    private final Date dtEnc;
    private final Integer cUF;
    private final Integer cMun;
    /**
     * Optional. When null, the builder omits the element, and the parser leaves it null when the
     * element is absent. It is not final because the parsing constructor assigns it only inside a
     * conditional, which Java rejects for final fields.
     */
    private Short indEncPorTerceiro;

    /**
     * Xml
     */
    private final String xml;

    public XmlDetMDFeEncV300(TipoEvento tipoEvento, VERSAO_ME versao, String nProt, Date dtEnc, Integer cUF, Integer cMun, Short indEncPorTerceiro) {

        // Only the unaccented description is kept and written into descEvento, so tipoEvento must
        // not be null.
        this.descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
        this.nProt = nProt;
        this.dtEnc = dtEnc;
        this.cUF = cUF;
        this.cMun = cMun;
        this.indEncPorTerceiro = indEncPorTerceiro;

        // Declared outside the try so the finally block can pass it to returnBuilder whether
        // building succeeds or throws.
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElement = document.createElement("detEvento");
            document.appendChild(rootElement);

            Attr versaoAttr = document.createAttribute("versao");
            // The versao attribute comes from getVersaoType, fixed at MDFE_3_00, which reads no
            // field and so can run before construction finishes.
            versaoAttr.setValue(getVersao());
            rootElement.setAttributeNode(versaoAttr);

            Element evEncMDFe = document.createElement("evEncMDFe");
            rootElement.appendChild(evEncMDFe);

            Element descEventoElement = document.createElement("descEvento");
            descEventoElement.appendChild(document.createTextNode(descricaoEvento));
            evEncMDFe.appendChild(descEventoElement);

            Element nProtElement = document.createElement("nProt");
            nProtElement.appendChild(document.createTextNode(this.nProt));
            evEncMDFe.appendChild(nProtElement);

            Element dtEncElement = document.createElement("dtEnc");
            // Only the date is written, as yyyy-MM-dd, and the time of day held in dtEnc is
            // dropped.
            dtEncElement.appendChild(document.createTextNode(Data.formatar(this.dtEnc, "yyyy-MM-dd")));
            evEncMDFe.appendChild(dtEncElement);

            Element cUFElement = document.createElement("cUF");
            // cUF and cMun must be non-null, because toString on null throws NullPointerException,
            // which the catch below wraps in XmlWrapperException.
            cUFElement.appendChild(document.createTextNode(this.cUF.toString()));
            evEncMDFe.appendChild(cUFElement);

            Element cMunElement = document.createElement("cMun");
            cMunElement.appendChild(document.createTextNode(this.cMun.toString()));
            evEncMDFe.appendChild(cMunElement);

            // Append order fixes the child order: descEvento, nProt, dtEnc, cUF, cMun, then the
            // optional indEncPorTerceiro last.
            if (this.indEncPorTerceiro != null) {
                Element indEncPorTerceiroElement = document.createElement("indEncPorTerceiro");
                indEncPorTerceiroElement.appendChild(document.createTextNode(this.indEncPorTerceiro.toString()));
                evEncMDFe.appendChild(indEncPorTerceiroElement);
            }
            this.xml = DOMUtil.documentToString(document, true, false);

        } catch (Exception e) {
            // Every failure, checked or not, leaves as XmlWrapperException, which must be
            // unchecked since no throws clause is declared.
            throw new XmlWrapperException(e);
        } finally {
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    /**
     * The given text is stored unchanged and returned by getXmlText; it is never rebuilt from the
     * parsed values. Only SAXException is wrapped, so a non-numeric cUF, cMun or indEncPorTerceiro
     * throws NumberFormatException directly.
     */
    public XmlDetMDFeEncV300(String xml) {
        try {
            this.xml = xml;

            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node evEncMDFe = DOMUtil.getNode("evEncMDFe", detEvento.getChildNodes());
            NodeList evEncMDFeChildNodes = evEncMDFe.getChildNodes();

            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", evEncMDFeChildNodes));
            this.nProt = DOMUtil.getNodeValue(DOMUtil.getNode("nProt", evEncMDFeChildNodes));
            this.dtEnc = Data.asDate(DOMUtil.getNodeValue(DOMUtil.getNode("dtEnc", evEncMDFeChildNodes)));
            this.cUF = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("cUF", evEncMDFeChildNodes)));
            this.cMun = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("cMun", evEncMDFeChildNodes)));
            // This is the only child checked for null, so its absence leaves the field null
            // instead of failing.
            Node indEncPorTerceiroNode = DOMUtil.getNode("indEncPorTerceiro", evEncMDFeChildNodes);
            if (indEncPorTerceiroNode != null) {
                this.indEncPorTerceiro = Short.valueOf(DOMUtil.getNodeValue(indEncPorTerceiroNode));
            }
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Strips indentation from the stored text on each call without changing the stored string.
        return DOMUtil.removerIndentacaoXml(xml);
    }

    public String getNProt() {
        return this.nProt;
    }

    public Date getDtEnc() {
        return this.dtEnc;
    }

    public Integer getCUF() {
        return cUF;
    }

    public Integer getCMun() {
        return cMun;
    }

    public Short getIndEncPorTerceiro() {
        return indEncPorTerceiro;
    }

    public UF getCUFType() {
        return UF.fromCodigo(getCUF());
    }

    public NumeroProtocolo getNProtType() {
        return NumeroProtocolo.get(getNProt());
    }
}
