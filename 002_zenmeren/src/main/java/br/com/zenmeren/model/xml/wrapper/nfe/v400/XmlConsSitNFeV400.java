/*
 * Represents an NF-e 4.00 situation query for one access key, held as an XmlBeans TConsSitNFe plus
 * the CPF/CNPJ of the interested party. Requests are either parsed from XML, in which case the
 * party is taken from the issuer CNPJ inside the key, or built from an access key and environment,
 * optionally with an explicit party. Getters convert the stored schema values back into the
 * project's enums and key type on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe4_00.ConsSitNFeDocument;
import br.inf.portalfiscal.nfe4_00.TAmb;
import br.inf.portalfiscal.nfe4_00.TConsSitNFe;
import br.inf.portalfiscal.nfe4_00.TVerConsSitNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitNFeV400 implements IXmlConsSitNFe {
  private final UCpfCnpj documentoInteressado;
  private final TConsSitNFe tConsSitNFe;

  protected XmlConsSitNFeV400(String xml) {
    try {
      tConsSitNFe = ConsSitNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsSitNFeDocument.type)).getConsSitNFe();
      // The XML has no field for the interested party, so the issuer CNPJ embedded in chNFe is
      // used for it.
      documentoInteressado = new ChaveAcesso(tConsSitNFe.getChNFe()).getCnpjEmitente();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  protected XmlConsSitNFeV400(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
    this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
  }

  protected XmlConsSitNFeV400(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
    // A null party falls back to the key's issuer, which gives the same result as the two-argument
    // constructor.
    this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
    tConsSitNFe = ConsSitNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type)).addNewConsSitNFe();
    tConsSitNFe.setVersao(TVerConsSitNFe.Enum.forString(VERSAO_ME.NFE_4_00.getVersao()));
    tConsSitNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
    tConsSitNFe.setXServ(TConsSitNFe.XServ.CONSULTAR);
    // chNFe takes the key as returned by getNoMask, and getChaveAcessoType later rebuilds a
    // ChaveAcesso from that same text.
    tConsSitNFe.setChNFe(chaveAcesso.getNoMask());
  }

  public UCpfCnpj getDocumentoInteressadoType() {
    return documentoInteressado;
  }

  public TIPO_AMBIENTE getAmbienteType() {
    return TIPO_AMBIENTE.fromValue(tConsSitNFe.getTpAmb().toString());
  }

  public ChaveAcesso getChaveAcessoType() {
    // A new ChaveAcesso is created on each call and tagged with version 4.00, regardless of the
    // version attribute in the XML.
    return new ChaveAcesso(tConsSitNFe.getChNFe(), VERSAO_ME.NFE_4_00);
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  public String getVersao() {
    return tConsSitNFe.getVersao().toString();
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.from(getVersao(), getModeloType());
  }

  public String getXmlText(boolean xmlDecl) {
    ConsSitNFeDocument consSitNFeDocument = ConsSitNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type));
    consSitNFeDocument.setConsSitNFe(tConsSitNFe);
    return XmlBeanUtil.xmlText(consSitNFeDocument, xmlDecl);
  }
}
