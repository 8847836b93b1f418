/*
 * Wraps a taxpayer registry query result for NF-e 3.10 by reusing the 2.00 implementation and its
 * 2.00 XML types unchanged. Each constructor delegates to the parent. Only the reported version
 * differs.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlRetConsCadContribuinteNFeV200;
import br.inf.portalfiscal.nfe2_00.RetConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TRetConsCad;

import org.w3c.dom.Document;

/**
 * 
 * @see br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlRetConsCadContribuinteNFeV200
 * 
 */
public class XmlRetConsCadContribuinteNFeV310 extends XmlRetConsCadContribuinteNFeV200 {

  public XmlRetConsCadContribuinteNFeV310(RetConsCadDocument document) {
    super(document);
  }

  public XmlRetConsCadContribuinteNFeV310(TRetConsCad retConsCad) {
    super(retConsCad);
  }

  public XmlRetConsCadContribuinteNFeV310(Document document) {
    super(document);
  }

  public XmlRetConsCadContribuinteNFeV310(String xml) {
    super(xml);
  }

  @Override
  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.NFE_3_10;
  }
}
