/*
 * Reads a CT-e correction letter event detail from an XML string. The constructor parses the text
 * once, finds detEvento and then evCCeCTe, and takes the event version, the description and every
 * infCorrecao group. Each group becomes an XmlDetCTeCCeInfCorrecao in a list. The original text is
 * kept and returned, with indentation removed, as the XML output.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeCCe;
import br.com.zenmeren.model.xml.wrapper.cte.XmlDetCTeCCeInfCorrecao;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetCTeCCeV300 implements IXmlDetCTeCCe {

    private final String versao;
    private final String xml;
    private final String descricaoEvento;
    private final List<InfCorrecao> correcoes;

    public XmlDetCTeCCeV300(String xml) {

        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            // detEvento is looked up among the document's top-level nodes and evCCeCTe among its
            // children, so both levels must be present.
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node evCCeCTe = DOMUtil.getNode("evCCeCTe", detEvento.getChildNodes());

            // The version comes from the versaoEvento attribute of evCCeCTe, not from detEvento.
            versao = DOMUtil.getNodeAttr("versaoEvento", evCCeCTe);
            descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", evCCeCTe.getChildNodes()));

            correcoes = new ArrayList<>();
            Node nodeInfCorrecao;
            // The index i selects the i-th infCorrecao child, and the loop ends at the first index
            // where no node is found. With three groups it runs for i = 0, 1 and 2 and stops at 3.
            for (int i = 0; (nodeInfCorrecao = DOMUtil.getNode("infCorrecao", evCCeCTe.getChildNodes(), i)) != null; i++) {
                String grupoAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("grupoAlterado", nodeInfCorrecao.getChildNodes()));
                String campoAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("campoAlterado", nodeInfCorrecao.getChildNodes()));
                String valorAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("valorAlterado", nodeInfCorrecao.getChildNodes()));

                // numeroItemAlterado is optional. When the node is absent the number stays null,
                // and when it is present its text must parse as an integer.
                Node auxNodeNumeroItemAlterado = DOMUtil.getNode("numeroItemAlterado", nodeInfCorrecao.getChildNodes());
                String auxNumeroItemAlterado = (auxNodeNumeroItemAlterado == null) ? null : DOMUtil.getNodeValue(auxNodeNumeroItemAlterado);
                Integer numeroItemAlterado = (auxNumeroItemAlterado == null) ? null : Integer.valueOf(auxNumeroItemAlterado);

                XmlDetCTeCCeInfCorrecao correcao = new XmlDetCTeCCeInfCorrecao();
                correcao.setGrupoAlterado(grupoAlterado);
                correcao.setCampoAlterado(campoAlterado);
                correcao.setValorAlterado(valorAlterado);
                correcao.setNumeroItemAlterado(numeroItemAlterado);

                correcoes.add(correcao);
            }
        } catch (SAXException e) {
            // Only parse errors are wrapped. Errors from the lookups or from Integer.valueOf leave
            // the constructor unchanged.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return this.descricaoEvento;
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    @Override
    public String getVersao() {
        return this.versao;
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Returns the stored input with indentation removed. The xmlDecl flag is not consulted.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }

    /**
     * Returns the list held by this object, so callers that modify it change this object's
     * corrections.
     */
    public List<InfCorrecao> getCorrecoes() {
        return correcoes;
    }
}
