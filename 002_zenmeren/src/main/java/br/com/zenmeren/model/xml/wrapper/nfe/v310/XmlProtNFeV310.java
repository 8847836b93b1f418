/*
 * Wraps a single NF-e 3.10 authorization protocol (protNFe) and exposes its infProt fields as
 * typed values. A wrapper is built in one of three ways: around an existing bean, by parsing XML
 * text, or as a new protocol filled from an NF-e and the reception data. Every read goes through
 * hasInfoProt, so a protocol without infProt yields null instead of failing. getXmlText turns the
 * bean back into XML with protNFe as the root element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.nfe3_10.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe3_10.TAmb;
import br.inf.portalfiscal.nfe3_10.TProtNFe;
import br.inf.portalfiscal.nfe3_10.TRetConsReciNFe;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtNFeV310 implements IXmlProtNFe {
  /**
   * Underlying XmlBeans protocol. The single-bean constructor takes the caller's instance as is,
   * so both sides see the same changes.
   */
  private TProtNFe protNFe;

  protected XmlProtNFeV310(TProtNFe tProtNFe_310) {
    this.protNFe = tProtNFe_310;
  }

  /**
   * Parses text whose root element is protNFe. Because setLoadReplaceDocumentElement(null) drops
   * that root, its children load straight into a TProtNFe. Parse errors are rethrown as
   * XmlWrapperException.
   */
  protected XmlProtNFeV310(String xml) {
    try {
      XmlOptions opt = new XmlOptions()//
          .setDocumentType(TProtNFe.type)//
          .setLoadReplaceDocumentElement(null);
      protNFe = TProtNFe.Factory.parse(xml, opt);
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  /**
   * Builds a new protocol for xmlNFe. The protNFe is created inside a fresh retConsReciNFe
   * document, so it has a parent element and is not a free-standing fragment.
   */
  protected XmlProtNFeV310(//
      IXmlNFe xmlNFe,//
      String verAplic,//
      Date dhRecbto,//
      String timeZoneDhRecbto,//
      String nProt,//
      Integer cstat//
  ) {
    try {
      IChaveAcesso chNFe = xmlNFe.getChaveAcessoType();
      //@formatter:off
      XmlOptions xmlOpt = new XmlOptions()
      .setDocumentType(RetConsReciNFeDocument.type);
      RetConsReciNFeDocument document = RetConsReciNFeDocument.Factory.newInstance(xmlOpt);
      //@formatter:ON
      // RetConsReciNFe: Retorno da consulta a um lote de NF-e
      TRetConsReciNFe retConsReciNFe = document.addNewRetConsReciNFe();
      this.protNFe = retConsReciNFe.addNewProtNFe();

      // The protocol takes the version of the NF-e it certifies, not a fixed 3.10 value.
      getProtNFe().setVersao(xmlNFe.getVersao());
      // infProt: informações do protocolo de recebimento da NF-e – Não
      // informar aplicação do contribuinte
      TProtNFe.InfProt infProt = getProtNFe().addNewInfProt();
      // For example, nProt "123" produces Id "ID123".
      infProt.setId("ID" + nProt);
      // tpAmb: identificação do ambiente
      infProt.setTpAmb(TAmb.Enum.forString(xmlNFe.getTipoAmbiente().toString()));
      // verAplic: versão do aplicativo que processou a NF-e
      infProt.setVerAplic(verAplic);
      // chNFe: chave de acesso da NF-e, compreendendo: UF do emitente, AAMM
      // da emissão, CNPJ do emitente, modelo, série e numero da nota fiscal,
      // código numérico e DV.
      infProt.setChNFe(chNFe.getNoMask());
      // dhRecbto: data e hora do recebimento da NF-e
      DataRecebimentoSetterUtil.setDhRecebimento(//
          infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
      // nProt: número do protoloco de recebimento
      infProt.setNProt(nProt);
      // digVal
      if (StringUtils.isNotBlank(xmlNFe.getDigestValueSignature())) {
        // The signature stores the digest as Base64, but digVal keeps the raw bytes.
        // getDigestValue encodes them back. The field is left out when there is no digest.
        infProt.setDigVal(Base64.decodeString(xmlNFe.getDigestValueSignature()));
      }
      // cstat: Codigo da mensagem de Status da NFE
      Mensagem mensagem = MensagemBuilder.mensagem(cstat, chNFe.getModelo());
      infProt.setCStat(mensagem.getCodigoString());
      // Motivo
      infProt.setXMotivo(mensagem.getDescricao());

    } catch (Exception e) {
      // Any failure, including a null argument, reaches the caller as XmlWrapperException.
      throw new XmlWrapperException(e);
    }
  }

  private TProtNFe getProtNFe() {
    return protNFe;
  }

  /**
   * Every getter guarded by hasInfoProt returns null when either the bean or its infProt is
   * missing.
   */
  public String getId() {
    if (!hasInfoProt())
      return null;
    return getInfProt().getId();
  }

  public TIPO_AMBIENTE getAmbienteType() {
    if (!hasInfoProt())
      return null;
    return TIPO_AMBIENTE.fromValue(getInfProt().getTpAmb().toString());
  }

  public String getVersaoAplicativoSefaz() {
    if (!hasInfoProt())
      return null;
    return getInfProt().getVerAplic();
  }

  public IChaveAcesso getChaveAcessoType() {
    if (!hasInfoProt())
      return null;
    return new ChaveAcesso(getInfProt().getChNFe(), getVersaoType());
  }

  @Override
  public Date getDataProcessamento() {
    if (!hasInfoProt() || getInfProt().getDhRecbto() == null)
      return null;

    // The raw dhRecbto text is parsed with its offset ignored. The offset is returned separately
    // by getTimezoneDataProcessamento.
    return Data.parseDataXmlWithNoTimezone(getInfProt().xgetDhRecbto().getStringValue());
  }

  public String getTimezoneDataProcessamento() {
    return Timezone.getTimezone(getInfProt().getDhRecbto());
  }

  public String getNumeroProtocolo() {
    if (!hasInfoProt())
      return null;
    return getInfProt().getNProt();
  }

  @Override
  public String getDigestValue() {
    if (!hasInfoProt() || getInfProt().getDigVal() == null)
      return null;
    return Base64.encodeBytes(getInfProt().getDigVal());
  }

  public Integer getCstat() {
    if (!hasInfoProt())
      return null;
    // A cStat that is not numeric throws NumberFormatException.
    return Integer.valueOf(getInfProt().getCStat());
  }

  public String getXMotivo() {
    if (!hasInfoProt())
      return null;
    return getInfProt().getXMotivo();
  }

  @Override
  public Mensagem getCstatType() {
    if (!hasInfoProt())
      return null;
    // Unlike the constructor, this takes the model from the fixed 3.10 version and uses the stored
    // xMotivo text.
    return MensagemBuilder.mensagem(//
        getCstat(), getXMotivo(), getVersaoType().getModelo());
  }

  /**
   * This protocol format carries no taxpayer message, so both of these return null.
   */
  public String getMensagemFisco() {
    return null;
  }

  public String getCodigoMensagemFisco() {
    return null;
  }

  private TProtNFe.InfProt getInfProt() {
    return getProtNFe().getInfProt();
  }

  public String getVersao() {
    return getProtNFe().getVersao();
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.NFE_3_10;
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  @Override
  public String getXmlText() {
    return getXmlText(false);
  }

  public String getXmlText(boolean xmlDecl) {

    XmlOptions xmlOptions = new XmlOptions()//
        .setUseDefaultNamespace()//
        .setSaveNoXmlDecl()//
        .setSaveAggressiveNamespaces()//
        .setSaveSyntheticDocumentElement(new QName("http://www.portalfiscal.inf.br/nfe", "protNFe"));

    // The cursor starts at the bean's position. push/pop keeps that position after probing for a
    // child element.
    XmlCursor cursor = getProtNFe().newCursor();
    // Documento sem elemento filho: devolve apenas o texto
    cursor.push();
    // This is true only for a document node with no child element. In that case only its text
    // value is returned.
    boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
    cursor.pop();
    // Otherwise the element is saved under a synthetic protNFe root in the NF-e namespace, with no
    // XML declaration.
    return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
  }

  private boolean hasInfoProt() {
    return getProtNFe() != null && getInfProt() != null;
  }
}
