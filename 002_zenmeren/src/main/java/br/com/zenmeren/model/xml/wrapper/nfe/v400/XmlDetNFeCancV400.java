/*
 * Holds the detEvento block of an NF-e cancellation event as XML text. When built from a protocol
 * number, a justification and a version, it writes the fixed description, nProt and xJust under a
 * versao attribute. When parsed from XML, it also reads a chNFeRef reference key. The stored
 * string is the only source for getXmlText, which strips its indentation.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNFeCancV400 implements IXmlDetEventoNFeCanc {
  private final String descricaoEvento;
  private final String justificativa;
  private final String chaveAcessoRef;
  private final String protocolo;
  private final String versao;
  private final String xml;

  XmlDetNFeCancV400(String protocolo, String justificativa, VERSAO_ME versao) {
    this.versao = versao.getVersao();
    this.descricaoEvento = "Cancelamento";
    this.protocolo = protocolo;
    this.justificativa = justificativa;
    // Built blocks never carry a referenced key, so getChaveAcessoRef returns null for them.
    this.chaveAcessoRef = null;

    DocumentBuilder parser = null;
    try {
      // The builder is borrowed from a shared pool and always returned in finally, with null
      // passed back if the borrow failed.
      parser = DOMUtil.borrowBuilder();
      Document doc = parser.newDocument();

      Element raiz = doc.createElement("detEvento");
      doc.appendChild(raiz);

      Attr versaoAttr = doc.createAttribute("versao");
      versaoAttr.setValue(this.versao);
      raiz.setAttributeNode(versaoAttr);

      Element descEvento = doc.createElement("descEvento");
      descEvento.appendChild(doc.createTextNode(this.descricaoEvento));
      raiz.appendChild(descEvento);

      // The variables named xCorrecao and xCondUso are reused here, but they hold the nProt and
      // xJust elements.
      Element xCorrecao = doc.createElement("nProt");
      xCorrecao.appendChild(doc.createTextNode(this.protocolo));
      raiz.appendChild(xCorrecao);

      Element xCondUso = doc.createElement("xJust");
      xCondUso.appendChild(doc.createTextNode(this.justificativa));
      raiz.appendChild(xCondUso);
      // Serialization happens inside the try, so its failures are wrapped in XmlWrapperException
      // like any other failure.
      this.xml = DOMUtil.documentToString(doc, true, false);
    } catch (Exception e) {
      throw new XmlWrapperException(e);
    } finally {
      DOMUtil.returnBuilder(parser);
    }
  }

  XmlDetNFeCancV400(String xml) {
    try {
      this.xml = xml;
      Document doc = DOMUtil.parse(this.xml);
      NodeList list = doc.getChildNodes();
      Node raiz = DOMUtil.getNode("detEvento", list);
      NodeList listEvento = raiz.getChildNodes();
      this.versao = DOMUtil.getNodeAttr("versao", raiz);
      // Values are looked up by element name among the root's direct children; what getNodeValue
      // yields for an absent element, such as a missing chNFeRef, depends on DOMUtil.
      this.descricaoEvento = DOMUtil.getNodeValue("descEvento", listEvento);
      this.protocolo = DOMUtil.getNodeValue("nProt", listEvento);
      this.justificativa = DOMUtil.getNodeValue("xJust", listEvento);
      this.chaveAcessoRef = DOMUtil.getNodeValue("chNFeRef", listEvento);
    } catch (SAXException e) {
      throw new XmlWrapperException(e);
    }
  }

  @Override
  public String getDescricaoEvento() {
    return descricaoEvento;
  }

  public String getProtocolo() {
    return protocolo;
  }

  public String getJustificativa() {
    return justificativa;
  }

  public String getChaveAcessoRef() {
    return chaveAcessoRef;
  }

  public String getVersao() {
    return this.versao;
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  public VERSAO_ME getVersaoType() {
    // The version is resolved for the NF-e event operation, not for the document model alone.
    return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
  }

  public String getXmlText() {
    return getXmlText(false);
  }

  @Override
  public String getXmlText(boolean xmlDecl) {
    // The xmlDecl flag does not affect the result; the stored text is only stripped of
    // indentation.
    return DOMUtil.removerIndentacaoXml(xml);
  }
}
