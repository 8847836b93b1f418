/*
 * Reads the detail of an MDF-e payment-of-operation event. It parses the detEvento text with DOM
 * and turns the evPagtoOperMDFe element back into text. It adds the MDF-e default namespace when
 * the text lacks it, then binds the result to the XMLBeans type EvPagtoOperMDFeDocument. The
 * description, protocol, trip count, trip number and a list of
 * XmlEventoMDFeInformacoesPagamentoV300 wrappers are copied from the bean once, in the
 * constructor. getXmlText serializes the bean, so it reflects changes made to the bean but not to
 * the cached fields alone.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFePagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.EvPagtoOperMDFeDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMDFePagamentoV300 implements IXmlDetEventoMDFePagamento {

    /**
     * Used both to find the element under detEvento and to match the bare start tag when adding
     * the namespace.
     */
    private static final String TAG_RAIZ = "evPagtoOperMDFe";

    private final EvPagtoOperMDFeDocument.EvPagtoOperMDFe evPagtoOperMDFe;

    private final EvPagtoOperMDFeDocument evPagtoOperMdfeDocument;

    private final String descricaoEvento;

    private String nProt;

    private String quantidadeViagens;

    private String numeroViagem;

    private List<IXmlMDFeInformacoesPagamento> infPagList;

    public XmlDetMDFePagamentoV300(String xmlDetEvento) {
        try {
            Document document = DOMUtil.parse(xmlDetEvento);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node evPagtoOperMDFeElement = DOMUtil.getNode(TAG_RAIZ, detEvento.getChildNodes());

            String evPagtoOperMdfeXml = getEvPagtoOperMdfeXml(evPagtoOperMDFeElement);

            // XMLBeans matches the root element by qualified name, so the namespace must be
            // present before this parse; setDocumentType binds the text to
            // EvPagtoOperMDFeDocument.
            this.evPagtoOperMdfeDocument = EvPagtoOperMDFeDocument.Factory.parse(evPagtoOperMdfeXml, new XmlOptions().setDocumentType(EvPagtoOperMDFeDocument.type));
            this.evPagtoOperMDFe = this.evPagtoOperMdfeDocument.getEvPagtoOperMDFe();

            // Copied once; later bean changes do not reach these fields, except nProt through
            // setNumeroProtocolo.
            this.descricaoEvento = this.evPagtoOperMDFe.getDescEvento().toString();
            this.nProt = this.evPagtoOperMDFe.getNProt();
            this.quantidadeViagens = this.evPagtoOperMDFe.getInfViagens().getQtdViagens();
            this.numeroViagem = this.evPagtoOperMDFe.getInfViagens().getNroViagem();

            // Each InfPag entry gets its own wrapper, in document order, and an empty array gives
            // an empty list.
            EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag[] infPagArray = this.evPagtoOperMDFe.getInfPagArray();
            this.infPagList = new ArrayList<>();
            for (EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag infPag : infPagArray) {
                this.infPagList.add(new XmlEventoMDFeInformacoesPagamentoV300(infPag));
            }
        } catch (XmlException | SAXException | TransformerException e) {
            throw new XmlWrapperException(e);
        }
    }

    private String getEvPagtoOperMdfeXml(Node evPagtoOperMDFeElement) throws TransformerException {
        String evPagtoOperMdfeXml = DOMUtil.nodeToString(evPagtoOperMDFeElement, false, false);
        // The URI is searched anywhere in the text, so a declaration on the element or on any
        // descendant skips the insertion.
        if (evPagtoOperMdfeXml.contains("http://www.portalfiscal.inf.br/mdfe")) {
            return evPagtoOperMdfeXml;
        }
        return inserirNamespaceTagRaizEvPagtoOperMdfe(evPagtoOperMdfeXml);
    }

    private String inserirNamespaceTagRaizEvPagtoOperMdfe(String evPagtoOperMdfeXml) {
        // Only the exact attribute-free start tag matches: "<evPagtoOperMDFe>" gains the xmlns
        // declaration, while a prefixed tag or one with attributes stays unchanged.
        return evPagtoOperMdfeXml.replace("<" + TAG_RAIZ + ">", "<" + TAG_RAIZ + " xmlns=\"http://www.portalfiscal.inf.br/mdfe\">");
    }

    public String getNumeroProtocolo() {
        return this.nProt;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.nProt = numeroProtocolo;
        // Writes both the field and the bean, so the new protocol appears in getNumeroProtocolo
        // and in getXmlText.
        this.evPagtoOperMDFe.setNProt(numeroProtocolo);
    }

    public String getQuantidadeViagens() {
        return quantidadeViagens;
    }

    public void setQuantidadeViagens(String quantidadeViagens) {
        this.quantidadeViagens = quantidadeViagens;
        EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfViagens infViagens = this.evPagtoOperMDFe.getInfViagens();
        if (infViagens != null) {
            infViagens.setQtdViagens(quantidadeViagens);
        }
        throw new NotImplementedException("Setter nao implementado");
    }

    public String getNumeroViagem() {
        return numeroViagem;
    }

    public void setNumeroViagem(String numeroViagem) {
        throw new NotImplementedException("Setter nao implementado");
    }

    public List<IXmlMDFeInformacoesPagamento> getInfPag() {
        return infPagList;
    }

    /**
     * Replaces only the cached list; the bean's InfPag entries, and therefore getXmlText, stay as
     * parsed.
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
        // Produces the evPagtoOperMDFe document alone, without the enclosing detEvento, read from
        // the bean at call time.
        return DOMUtil.removerIndentacaoXml(this.evPagtoOperMdfeDocument.xmlText());
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }
}
