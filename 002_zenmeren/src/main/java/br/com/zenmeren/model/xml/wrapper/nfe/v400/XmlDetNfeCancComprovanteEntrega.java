/*
 * Reads a detEvento XML fragment into final fields: the versao attribute, descEvento, the numeric
 * cOrgaoAutor and tpAutor, verAplic and nProtEvento. Only a parsing constructor exists, so
 * instances always come from text, and that text is kept for getXmlText. Getters return the raw
 * values or convert them on each call into UF and VERSAO_ME.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNfeCancComprovanteEntrega;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressWarnings("Duplicates")
public class XmlDetNfeCancComprovanteEntrega implements IXmlDetEventoNfeCancComprovanteEntrega {

    private final String xml;
    private final String versao;
    private final String descricaoEvento;
    private final Integer ufAutor;
    private final Integer tipoAutor;
    private final String versaoAplicativo;
    private final String numeroProtocoloEvento;

    /**
     * Each element is found by name with DOMUtil.getNode and read with getNodeValue. Only
     * SAXException is wrapped in XmlWrapperException; a non-numeric cOrgaoAutor or tpAutor
     * surfaces as NumberFormatException from Integer.valueOf.
     */
    public XmlDetNfeCancComprovanteEntrega(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);

            this.versao = DOMUtil.getNodeAttr("versao", detEvento);
            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
            this.ufAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("cOrgaoAutor", detEvento.getChildNodes())));
            this.tipoAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("tpAutor", detEvento.getChildNodes())));
            this.versaoAplicativo = DOMUtil.getNodeValue(DOMUtil.getNode("verAplic", detEvento.getChildNodes()));
            this.numeroProtocoloEvento = DOMUtil.getNodeValue(DOMUtil.getNode("nProtEvento", detEvento.getChildNodes()));

        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getVersao() {
        return versao;
    }

    public VERSAO_ME getVersaoType() {
        // Looks up the stored versao text for the NFe model and event operation; the result
        // depends on VERSAO_ME.from matching that text.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
    }

    /**
     * Converts the stored numeric author code on each call; the field itself stays an Integer.
     */
    public UF getUfAutorType() {
        return UF.fromCodigo(ufAutor);
    }

    public Integer getTipoAutor() {
        return tipoAutor;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public String getNumeroProtocoloEvento() {
        return numeroProtocoloEvento;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return DOMUtil.removerIndentacaoXml(this.xml);
    }

}
