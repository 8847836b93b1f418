/*
 * Reads the detail of an MDF-e service confirmation event. It takes the evConfirmaServMDFe element
 * out of the detEvento text, adds the MDF-e default namespace when missing, and binds it to
 * EvConfirmaServMDFeDocument. Unlike the payment readers, it caches no values: protocol and
 * description are read from the bean on each call. A setNumeroProtocolo call is therefore seen by
 * getNumeroProtocolo and by getXmlText.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMdfeConfirmacaoServico;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.EvConfirmaServMDFeDocument;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMdfeConfirmacaoServicoV300 implements IXmlDetEventoMdfeConfirmacaoServico {

    private static final String TAG_RAIZ = "evConfirmaServMDFe";

    private final EvConfirmaServMDFeDocument evConfirmaServMdfeDocument;

    private final EvConfirmaServMDFeDocument.EvConfirmaServMDFe evConfirmaServMdfe;

    public XmlDetMdfeConfirmacaoServicoV300(String xmlDetEvento) {
        try {
            Document document = DOMUtil.parse(xmlDetEvento);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            // Only the element is re-serialized, since XMLBeans expects evConfirmaServMDFe as the
            // document root.
            Node evPagtoOperMDFeElement = DOMUtil.getNode(TAG_RAIZ, detEvento.getChildNodes());

            String evPagtoOperMdfeXml = getEvConfirmaServMdfe(evPagtoOperMDFeElement);

            // The namespace check above lets XMLBeans match this root by qualified name. Failures
            // from parsing or serializing become XmlWrapperException.
            this.evConfirmaServMdfeDocument = EvConfirmaServMDFeDocument.Factory.parse(evPagtoOperMdfeXml, new XmlOptions().setDocumentType(EvConfirmaServMDFeDocument.type));
            this.evConfirmaServMdfe = this.evConfirmaServMdfeDocument.getEvConfirmaServMDFe();

        } catch (XmlException | SAXException | TransformerException e) {
            throw new XmlWrapperException(e);
        }
    }

    private String getEvConfirmaServMdfe(Node evConfirmaServMdfeElement) throws TransformerException {
        String evConfirmaServMdfeXml = DOMUtil.nodeToString(evConfirmaServMdfeElement, false, false);
        // The URI is searched across the whole text, so any existing declaration skips the
        // rewrite.
        if (evConfirmaServMdfeXml.contains("http://www.portalfiscal.inf.br/mdfe")) {
            return evConfirmaServMdfeXml;
        }
        return inserirNamespaceTagRaizevConfirmaServMdfe(evConfirmaServMdfeXml);
    }

    private String inserirNamespaceTagRaizevConfirmaServMdfe(String evConfirmaServMdfeXml) {
        // Only the bare start tag without attributes or prefix is rewritten to carry the default
        // namespace.
        return evConfirmaServMdfeXml.replace("<" + TAG_RAIZ + ">", "<" + TAG_RAIZ + " xmlns=\"http://www.portalfiscal.inf.br/mdfe\">");
    }

    public String getNumeroProtocolo() {
        // Each accessor guards against a null element, returning null, or in the setter doing
        // nothing.
        if (evConfirmaServMdfe != null) {
            return this.evConfirmaServMdfe.getNProt();
        }
        return null;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        if (evConfirmaServMdfe != null) {
            this.evConfirmaServMdfe.setNProt(numeroProtocolo);
        }
    }

    @Override
    public String getDescricaoEvento() {
        if (this.evConfirmaServMdfe != null) {
            // descEvento is an XMLBeans value and is turned into its string form on every call.
            return this.evConfirmaServMdfe.getDescEvento().toString();
        }
        return null;
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Serializes the whole bound document at call time, so protocol changes made through the
        // setter appear here.
        return DOMUtil.removerIndentacaoXml(this.evConfirmaServMdfeDocument.xmlText());
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }
}
