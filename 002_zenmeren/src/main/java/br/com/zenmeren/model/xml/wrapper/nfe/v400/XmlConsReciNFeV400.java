/*
 * Represents an NF-e 4.00 receipt query request. It wraps an XmlBeans TConsReciNFe and keeps the
 * issuer's CPF/CNPJ beside the XML rather than inside it. One constructor builds the request from
 * an environment and a receipt number, and the other parses existing XML. Getters read straight
 * from the XmlBeans object, and getXmlText serializes it on demand, so the XML is the only store
 * for environment, receipt and version.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe4_00.ConsReciNFeDocument;
import br.inf.portalfiscal.nfe4_00.TAmb;
import br.inf.portalfiscal.nfe4_00.TConsReciNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsReciNFeV400 implements IXmlConsReciNFe {
  private final UCpfCnpj documentoEmitente;
  private final TConsReciNFe tConsReciNFe;

  protected XmlConsReciNFeV400(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente) {
    this.documentoEmitente = documentoEmitente;
    // The XmlBeans document only serves to create the root element; the element itself is what the
    // object keeps.
    ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
    tConsReciNFe = consReciNFeDocument.addNewConsReciNFe();
    tConsReciNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
    tConsReciNFe.setNRec(numeroRecibo);
    // When building, the version is always the NF-e 4.00 string, whereas the parsing constructor
    // keeps whatever version the XML carries.
    tConsReciNFe.setVersao(VERSAO_ME.NFE_4_00.getVersao());
  }

  protected XmlConsReciNFeV400(UCpfCnpj documentoEmitente, String xml) {
    try {
      this.documentoEmitente = documentoEmitente;
      tConsReciNFe = ConsReciNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsReciNFeDocument.type)).getConsReciNFe();
    } catch (XmlException e) {
      // Parse errors surface as the unchecked XmlWrapperException, so callers need no throws
      // clause.
      throw new XmlWrapperException(e);
    }
  }

  public UCpfCnpj getDocumentoEmitenteType() {
    return documentoEmitente;
  }

  public TIPO_AMBIENTE getAmbienteType() {
    return TIPO_AMBIENTE.fromValue(tConsReciNFe.getTpAmb().toString());
  }

  public String getNumeroRecibo() {
    return tConsReciNFe.getNRec();
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  public String getVersao() {
    return tConsReciNFe.getVersao();
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
  }

  public String getXmlText(boolean xmlDecl) {
    ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
    consReciNFeDocument.setConsReciNFe(tConsReciNFe);
    return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
  }
}
