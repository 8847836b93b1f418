/*
 * Wraps an XMLBeans TEnviCTe batch of version 2.00 CTe documents. The batch can be adopted from an
 * existing bean, parsed from a String or DOM Document, or built from a lot id, a version and one
 * or more CTe XML texts. Each embedded CTe is re-parsed from its XML text into a TCTe before it
 * goes into the batch. getIdLote and getVersao read the bean directly, while getDFes turns the CTe
 * array into XmlCTeV200 wrappers once and caches them. getDFe, getDocumentoInteressadoType and
 * getTipoAmbienteType read the first of those wrappers, and getXmlText places the bean in a fresh
 * EnviCTeDocument for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte2_00.CTeDocument;
import br.inf.portalfiscal.cte2_00.EnviCTeDocument;
import br.inf.portalfiscal.cte2_00.TCTe;
import br.inf.portalfiscal.cte2_00.TEnviCTe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper para Xml de envio de Cte V200. Cria um EnvioCte v2.00 e possibilita gerar Strings para facilitar o trabalho.
 * accepts TEnviCte v2.00 instância
 */
class XmlEnviCTeV200 implements IXmlEnviCTe {

  private TEnviCTe tEnviCte;
  /**
   * True until getDFes first builds listaCTe; after that the same list is returned, so CTes added
   * to tEnviCte later do not appear in it.
   */
  private boolean refazer = true;
  private ArrayList<IXmlCTe> listaCTe;

  
  protected XmlEnviCTeV200(TEnviCTe tEnviCte) {
	  this.tEnviCte = tEnviCte;
  }

  protected XmlEnviCTeV200(EnviCTeDocument enviCTeDocument) {
    tEnviCte = enviCTeDocument.getEnviCTe();
  }
  
  
  public XmlEnviCTeV200(String xml) {
    try {
      // The text is sanitized before parsing, and a parse failure is rethrown as the unchecked
      // XmlWrapperException.
      xml = XmlOptionsUtil.sanitizarXml(xml);

      tEnviCte = EnviCTeDocument.Factory.parse(xml,
          XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
          .getEnviCTe();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  public XmlEnviCTeV200(Document xml) {
    try {
      tEnviCte = EnviCTeDocument.Factory.parse(xml,
          XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
          .getEnviCTe();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  

  protected XmlEnviCTeV200(String idLote, IXmlCTe xmlCTe) {
    EnviCTeDocument newInstance = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
    tEnviCte = newInstance.addNewEnviCTe();
    tEnviCte.setIdLote(idLote);
    // The batch version is copied from the CTe being sent rather than passed separately.
    tEnviCte.setVersao(xmlCTe.getVersao());

    try {
      // Re-parsing the CTe's XML text gives a TCTe bean of this schema package that can be stored
      // in the batch array.
      TCTe cte = CTeDocument.Factory.parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();

      TCTe[] tCTes = { cte };
      tEnviCte.setCTeArray(tCTes);

    } catch (XmlException e) {
      throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e);
    }

  }

  protected XmlEnviCTeV200(String idLote, VERSAO_ME versao) {
    tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe();

    tEnviCte.setIdLote(idLote);
    tEnviCte.setVersao(versao.getVersao());
  }

  protected XmlEnviCTeV200(String idLote, VERSAO_ME versao, String xmlCTe) {
    tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe();

    tEnviCte.setIdLote(idLote);
    tEnviCte.setVersao(versao.getVersao());

    try {
      xmlCTe = XmlOptionsUtil.sanitizarXml(xmlCTe);
      
      TCTe cte = CTeDocument.Factory.parse(xmlCTe, XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
      TCTe[] tCTes = { cte };
      tEnviCte.setCTeArray(tCTes);
    } catch (XmlException e) {
      throw new XmlWrapperException("Falha ao parsear o XML-CTe", e);
    }
  }

  protected XmlEnviCTeV200(String idLote, VERSAO_ME versao, IXmlCTe... ctes) {
    tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe();

    tEnviCte.setIdLote(idLote);
    tEnviCte.setVersao(versao.getVersao());

    // Sizing the CTe array to the number of arguments first gives setCTeArray(index, cte) an
    // existing slot at every position; with no arguments the loop does nothing and the batch holds
    // no CTe.
    TCTe[] tCTes = new TCTe[ctes.length];
    tEnviCte.setCTeArray(tCTes);

    int index = 0;

    for (IXmlCTe xmlCTe : ctes) {

      try {
        TCTe cte = CTeDocument.Factory.parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
        // index follows argument order, so the first argument becomes the first CTe, which is the
        // one getDFe returns.
        tEnviCte.setCTeArray(index++, cte);
      } catch (XmlException e) {
        throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e);
      }
    }
  }

  public String getIdLote() {
    return tEnviCte.getIdLote();
  }

  public void setIdLote(String idLote) {
    tEnviCte.setIdLote(idLote);
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  public void setVersao(VERSAO_ME versao) {
    tEnviCte.setVersao(versao.getVersao());
  }

  public String getXmlText() {
    return getXmlText(false);
  }

  public String getXmlText(boolean xmlDecl) {
    // Each call builds a new document around the current bean, so changes made through setIdLote
    // or setVersao appear in the next text.
    EnviCTeDocument doc = EnviCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviCTeDocument.type));
    doc.setEnviCTe(tEnviCte);
    return XmlBeanUtil.xmlText(doc, xmlDecl);
  }

  public TIPO_DOCUMENTO getTipoDocumentoType() {
    return TIPO_DOCUMENTO.ENVI_CTE;
  }

  public UCpfCnpj getDocumentoInteressadoType() {
    // With an empty batch getDFe returns null and this call throws NullPointerException;
    // getTipoAmbienteType behaves the same way.
    return getDFe().getDocumentoInteressadoType();
  }

  public String getVersao() {
    return tEnviCte.getVersao();
  }

  @Override
  public IXmlCTe getDFe() {
    if (CollectionUtils.isNotEmpty(getDFes())) {
      return getDFes().get(0);
    } else {
      return null;
    }
  }
  
  public VERSAO_ME getVersaoType() {
    // Without a versao attribute there is nothing to resolve, so null is returned instead of
    // calling VERSAO_ME.from.
    if (getVersao() != null) {
      return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
    }

    return null;
  }
  
  public List<IXmlCTe> getDFes() {
    if (refazer) {
      listaCTe = new ArrayList<IXmlCTe>();

      for (TCTe cte : tEnviCte.getCTeArray()) {

        XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl()
            .setSaveAggressiveNamespaces();
        
        XmlCursor cursor = cte.newCursor();

        cursor.push();

        // If the cursor sits at a document start with no child element, only its text value is
        // taken; push and pop return the cursor to the CTe after toFirstChild has moved it.
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();

        cursor.pop();

        // Otherwise the element is serialized with the default namespace, pretty printing, no XML
        // declaration and fewer namespace declarations.
        String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

        // Substitui a tag de abertura do CTe por uma com o namespace padrão
        trecho = trecho.replaceFirst("<CTe[^>]*>", "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">");

        // Each fragment, whose opening tag now declares only the CTe default namespace, becomes a
        // separate XmlCTeV200 wrapper in array order.
        listaCTe.add(new XmlCTeV200(trecho));
      }

      refazer = false;
    }

    return listaCTe;
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    return getDFe().getTipoAmbienteType();
  }
}
