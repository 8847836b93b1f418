/*
 * Builds the detail XML of a CT-e service disagreement event from the given values. The
 * constructor borrows a pooled DocumentBuilder, creates detEvento with its versaoEvento attribute
 * and an evPrestDesacordo child, and adds descEvento, indDesacordoOper and xObs in that order. It
 * serializes the result and returns the builder to the pool. The getters expose the inputs and the
 * XML, either as stored or with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDetCTePrestDesacordoV300 implements IXmlDetEventoCTe {

    private String versao;
    private String xml;
    private String descricaoEvento;
    private String justificativa;
    private Integer indDesacordoOper;

    /**
     * The fields are set before the XML is built. A null indDesacordoOper fails inside the try
     * block and is rethrown as XmlWrapperException.
     */
    public XmlDetCTePrestDesacordoV300(String justificativa, String descricaoEvento, Integer indDesacordoOper, VERSAO_ME versao) {
        this.versao = versao.getVersao();
        this.descricaoEvento = descricaoEvento;
        this.justificativa = justificativa;
        this.indDesacordoOper = indDesacordoOper;

        DocumentBuilder documentBuilder = null;

        try {
            // The finally block hands the builder back even when building or serializing fails.
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElementDetEvento = document.createElement("detEvento");
            document.appendChild(rootElementDetEvento);

            Attr versaoAttr = document.createAttribute("versaoEvento");
            // versaoEvento takes the version passed to the constructor.
            versaoAttr.setValue(this.versao);
            rootElementDetEvento.setAttributeNode(versaoAttr);

            Element rootElementEvPrestDesacordo = document.createElement("evPrestDesacordo");
            rootElementDetEvento.appendChild(rootElementEvPrestDesacordo);

            Element descEventoElement = document.createElement("descEvento");
            descEventoElement.appendChild(document.createTextNode(this.descricaoEvento));
            rootElementEvPrestDesacordo.appendChild(descEventoElement);

            Element indDesacordoOperElement = document.createElement("indDesacordoOper");
            indDesacordoOperElement.appendChild(document.createTextNode(this.indDesacordoOper.toString()));
            rootElementEvPrestDesacordo.appendChild(indDesacordoOperElement);

            // The justification is written into the xObs element.
            Element xObsElement = document.createElement("xObs");
            xObsElement.appendChild(document.createTextNode(this.justificativa));
            rootElementEvPrestDesacordo.appendChild(xObsElement);

            this.xml = DOMUtil.documentToString(document, false, false);
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        } finally {
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    @Override
    public String getVersao() {
        // Reports the version of CTE_3_00, not the value passed to the constructor and written
        // into versaoEvento.
        return this.getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // The xmlDecl flag is not consulted. The stored XML is returned with indentation removed.
        return DOMUtil.removerIndentacaoXml(xml);
    }

    /**
     * Getter do xml
     *
     * @return String
     */
    public String getXml() {
        // Unlike getXmlText, this returns the serialized XML exactly as stored.
        return xml;
    }

    /**
     * Getter da justificativa
     *
     * @return String
     */
    public String getJustificativa() {
        return justificativa;
    }

    /**
     * Getter do indicador de desacordo na operação.
     *
     * @return Integer
     */
    public Integer getIndDesacordoOper() {
        return indDesacordoOper;
    }
}
