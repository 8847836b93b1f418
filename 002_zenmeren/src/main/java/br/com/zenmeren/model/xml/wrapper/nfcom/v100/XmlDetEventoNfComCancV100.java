/*
 * Holds the detail of an NFCom cancellation event: protocol number, justification and event
 * version, together with the detEvento XML text. One constructor builds that XML with dom4j from
 * the values; the other parses given XML and reads the values back. The XML string is kept as
 * built or received, and getXmlText returns it with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlDetEventoNfComCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.util.xml.Dom4JUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class XmlDetEventoNfComCancV100 implements IXmlDetEventoNfComCanc {

    /**
     * Fixed event description, written into descEvento and returned by getDescricaoEvento whatever
     * the XML holds.
     */
    private static final String DESCRICAO_EVENTO = "Cancelamento";

    private final String versao;
    private final String xml;
    private final String protocolo;
    private final String justificativa;

    @SuppressWarnings("unused")
    XmlDetEventoNfComCancV100(String protocolo, String justificativa, VERSAO_ME versao) {
        this.versao = versao.getVersao();
        this.protocolo = protocolo;
        this.justificativa = justificativa;
        try {
            // Builds detEvento with a versao attribute and an evCancNFCom child holding
            // descEvento, nProt and xJust in that order.
            Document document = Dom4JUtil.createDocument("detEvento");
            Element rootElement = document.getRootElement();
            rootElement.addAttribute("versao", this.versao);
            Element evCancNfe = rootElement.addElement("evCancNFCom");
            evCancNfe.addElement("descEvento").setText(DESCRICAO_EVENTO);
            evCancNfe.addElement("nProt").setText(this.protocolo);
            evCancNfe.addElement("xJust").setText(this.justificativa);
            // The serialised text is stored once; later getters never rebuild it from the fields.
            this.xml = document.asXML();
        } catch (Exception e) {
            // Any exception while building is rethrown as XmlWrapperException, so no instance
            // exists without its XML.
            throw new XmlWrapperException(e);
        }
    }

    @SuppressWarnings("unused")
    XmlDetEventoNfComCancV100(String xml) {
        try {
            this.xml = xml;
            Document document = Dom4JUtil.parse(this.xml);
            Element detEvento = document.getRootElement();
            // The root must carry a versaoEvento attribute and contain nProt and xJust elements;
            // only the DocumentException from parsing is wrapped.
            this.versao = detEvento.attribute("versaoEvento").getText();
            this.protocolo = Dom4JUtil.getElementByName(detEvento, "nProt").getText();
            this.justificativa = Dom4JUtil.getElementByName(detEvento, "xJust").getText();
        } catch (DocumentException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return DESCRICAO_EVENTO;
    }

    public String getProtocolo() {
        return this.protocolo;
    }

    public String getJustificativa() {
        return this.justificativa;
    }

    public String getVersao() {
        return this.versao;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public VERSAO_ME getVersaoType() {
        // Resolves the version text as an NFCom event version.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM, OPERACAO.EVENTO);
    }

    public String getXmlText(boolean xmlDecl) {
        // Returns the stored XML with indentation stripped by DOMUtil.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }
}
