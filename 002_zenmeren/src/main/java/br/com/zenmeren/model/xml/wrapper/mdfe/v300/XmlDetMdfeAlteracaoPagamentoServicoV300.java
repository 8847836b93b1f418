/*
 * Reads the detail of an MDF-e payment-service change event, following the same path as the
 * payment-of-operation reader. The evAlteracaoPagtoServMDFe element is found under detEvento and
 * serialized. The default MDF-e namespace is inserted if the text lacks it, and the result is
 * parsed into EvAlteracaoPagtoServMDFeDocument. The description, protocol and one
 * XmlEventoMdfeAlteracaoPagamentoServicoV300 per InfPag entry are copied once in the constructor.
 * getXmlText serializes the bean's inner element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFePagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.EvAlteracaoPagtoServMDFeDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMdfeAlteracaoPagamentoServicoV300 implements IXmlDetEventoMDFePagamento {

    private static final String TAG_RAIZ = "evAlteracaoPagtoServMDFe";

    private final EvAlteracaoPagtoServMDFeDocument evAlteracaoPagtoServMdfeDocument;

    /**
     * Holds the EvAlteracaoPagtoServMDFe element taken from the document in the field above, not
     * the document itself.
     */
    private final EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe evPagtoOperMdfeDocument;

    private final String descricaoEvento;

    private String nProt;

    private List<IXmlMDFeInformacoesPagamento> infPagList;

    public XmlDetMdfeAlteracaoPagamentoServicoV300(String xmlDetEvento) {
        try {
            Document document = DOMUtil.parse(xmlDetEvento);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            // Any missing element here surfaces as an exception from the next call; only
            // XmlException, SAXException and TransformerException are wrapped.
            Node evPagtoOperMDFeElement = DOMUtil.getNode(TAG_RAIZ, detEvento.getChildNodes());

            String evPagtoOperMdfeXml = getEvPagtoOperMdfeXml(evPagtoOperMDFeElement);

            // The namespace fix-up above lets XMLBeans match this root by qualified name.
            this.evAlteracaoPagtoServMdfeDocument = EvAlteracaoPagtoServMDFeDocument.Factory.parse(evPagtoOperMdfeXml, new XmlOptions().setDocumentType(EvAlteracaoPagtoServMDFeDocument.type));
            this.evPagtoOperMdfeDocument = this.evAlteracaoPagtoServMdfeDocument.getEvAlteracaoPagtoServMDFe();

            this.descricaoEvento = this.evPagtoOperMdfeDocument.getDescEvento().toString();
            this.nProt = this.evPagtoOperMdfeDocument.getNProt();

            EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag[] infPagArray = this.evPagtoOperMdfeDocument.getInfPagArray();
            this.infPagList = new ArrayList<>();
            // Wrappers keep the document order of the InfPag entries, and an empty array yields an
            // empty list.
            for (EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag infPag : infPagArray) {
                this.infPagList.add(new XmlEventoMdfeAlteracaoPagamentoServicoV300(infPag));
            }
        } catch (XmlException | SAXException | TransformerException e) {
            throw new XmlWrapperException(e);
        }
    }

    private String getEvPagtoOperMdfeXml(Node evPagtoOperMDFeElement) throws TransformerException {
        String evPagtoOperMdfeXml = DOMUtil.nodeToString(evPagtoOperMDFeElement, false, false);
        // The URI is looked for anywhere in the text, not just on the root tag.
        if (evPagtoOperMdfeXml.contains("http://www.portalfiscal.inf.br/mdfe")) {
            return evPagtoOperMdfeXml;
        }
        return inserirNamespaceTagRaizEvPagtoOperMdfe(evPagtoOperMdfeXml);
    }

    private String inserirNamespaceTagRaizEvPagtoOperMdfe(String evPagtoOperMdfeXml) {
        // Rewrites only the exact attribute-free start tag, so a prefixed root or a root with
        // attributes is left unchanged.
        return evPagtoOperMdfeXml.replace("<" + TAG_RAIZ + ">", "<" + TAG_RAIZ + " xmlns=\"http://www.portalfiscal.inf.br/mdfe\">");
    }

    public String getNumeroProtocolo() {
        return this.nProt;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.nProt = numeroProtocolo;
        // Keeps the field and the bean in step, so the new protocol is also serialized by
        // getXmlText.
        this.evPagtoOperMdfeDocument.setNProt(numeroProtocolo);
    }

    public List<IXmlMDFeInformacoesPagamento> getInfPag() {
        return infPagList;
    }

    /**
     * Swaps only the cached list and leaves the bean's InfPag entries untouched.
     */
    public void setInfPag(List<IXmlMDFeInformacoesPagamento> infPag) {
        this.infPagList = infPag;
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
        // Serializes the element object held in evPagtoOperMdfeDocument, not the enclosing
        // document, each time it is called.
        return DOMUtil.removerIndentacaoXml(this.evPagtoOperMdfeDocument.xmlText());
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }
}
