package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.nfcom.RetConsReciNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TProtNFCom;
import br.inf.portalfiscal.nfcom.TRetConsReciNFCom;
import br.inf.portalfiscal.nfcom.TRetConsSitNFCom;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProtNfComV100 implements IXmlProtNfCom {
  private TProtNFCom protNfeCom;

  /**
   * Construtor utilizado para montar o objeto XmlProtNfComV100
   *
   * @param protNFCom objeto contendo o nodo de protocolo
   */
  protected XmlProtNfComV100(TProtNFCom protNFCom) {
    this.protNfeCom = protNFCom;
  }

  /**
   * Construtor utilizado para montar o objeto XmlProtNfComV100
   * a partir do texto XML do nodo de protocolo.
   *
   * @param protNFCom objeto contendo o nodo de protocolo
   */
  protected XmlProtNfComV100(TRetConsSitNFCom.ProtNFCom protNFCom) {
    this(protNFCom.xmlText());
  }

  /**
   * Construtor utilizado para montar o objeto XmlProtNfComV100
   *
   * @param xml XML string que será transformado para o objeto em memória
   */
  protected XmlProtNfComV100(String xml) {
    try {
      this.protNfeCom = TProtNFCom.Factory.parse(xml, new XmlOptions().setDocumentType(TProtNFCom.type).setLoadReplaceDocumentElement(null));
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }
  
  /**
   * Construtor utilizado para reconstruir o protocolo a partir de um XML de documento fiscal
   *
   * @param xmlNFCom Objeto do XML NFCom que contém o protocolo
   * @param verAplic Versão do aplicativo de resposta da SEFAZ
   * @param dhRecbto Data de recebimento da nota pela SEFAZ
   * @param nProt Número do protocolo de autorização
   * @param cstat Status do processamento do documento fiscal
   * @param mensagemFisco mensagem do fisco
   * @param codigoMensagemFisco código da mensagem do fisco
   */
  protected XmlProtNfComV100(IXmlNfCom xmlNFCom, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
    this(xmlNFCom, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);

    if (StringUtils.isNoneBlank(mensagemFisco, codigoMensagemFisco)) {
      if (!this.protNfeCom.isSetInfFisco()) {
        this.protNfeCom.addNewInfFisco();
      }

      this.protNfeCom.getInfFisco().setXMsg(mensagemFisco);
      this.protNfeCom.getInfFisco().setCMsg(codigoMensagemFisco);
    }
  }
  
  /**
   * Construtor utilizado para reconstruir o protocolo a partir de um XML de documento fiscal
   *
   * @param xmlNFCom Objeto do XML NFCom que contém o protocolo
   * @param verAplic Versão do aplicativo de resposta da SEFAZ
   * @param dhRecbto Data de recebimento da nota pela SEFAZ
   * @param nProt Número do protocolo de autorização
   * @param cstat Status do processamento do documento fiscal
   */
  protected XmlProtNfComV100(IXmlNfCom xmlNFCom, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat){
    this(xmlNFCom.getChaveAcessoType(), xmlNFCom.getVersaoType(), xmlNFCom.getTipoAmbienteType(), verAplic , dhRecbto, timeZoneDhRecbto, nProt, xmlNFCom.getDigestValueSignature(), MensagemBuilder.mensagem(cstat, xmlNFCom.getModeloType()));
  }
  
  /**
   * Construtor utilizado para reconstruir o protocolo a partir de um XML de documento fiscal
   *
   * @param chDFe Chave de acesso do documento fiscal
   * @param versao Indica a versão do layout do XML do documento fiscal
   * @param tpAmb Tipo de ambiente do documento fiscal
   * @param verAplic Versão do aplicativo de resposta da SEFAZ
   * @param dhRecbto Data de recebimento da nota pela SEFAZ
   * @param nProt Número do protocolo de autorização
   * @param digVal DigestValue da resposta
   * @param cstat Status do processamento do documento fiscal
   */
  protected XmlProtNfComV100(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
    try {
      RetConsReciNFComDocument document = RetConsReciNFComDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciNFComDocument.type));
	  TRetConsReciNFCom retConsReciNFe = document.addNewRetConsReciNFCom();
	  
      this.protNfeCom = retConsReciNFe.addNewProtNFCom();
      this.geTProtNFCom().setVersao(versao.getVersao());

      TProtNFCom.InfProt infProt = this.geTProtNFCom().addNewInfProt();

      infProt.setId("ID" + nProt);
      infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
      infProt.setVerAplic(verAplic);
      infProt.setChNFCom(chDFe.getNoMask());

      DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
      infProt.setNProt(nProt);

      if (StringUtils.isNotBlank(digVal)) {
        infProt.setDigVal(Base64.decodeString(digVal));
      }

      if (cstat != null) {
        infProt.setCStat(cstat.getCodigoString());
        infProt.setXMotivo(cstat.getDescricao());
      }
	} catch (Exception e) {
		throw new XmlWrapperException(e);
	}
  }
  
  private TProtNFCom geTProtNFCom() {
    return this.protNfeCom;
  }

  @Override
  public String getId() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return this.getInfProt().getId();
  }

  public TIPO_AMBIENTE getAmbienteType() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return TIPO_AMBIENTE.fromValue(this.getInfProt().getTpAmb().toString());
  }

  @Override
  public String getVersaoAplicativoSefaz() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return this.getInfProt().getVerAplic();
  }

  @Override
  public IChaveAcesso getChaveAcessoType() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return new ChaveAcesso(this.getInfProt().getChNFCom(), this.getVersaoType());
  }

  @Override
  public Date getDataProcessamento() {
    if (this.hasInfoProt() && getInfProt().getDhRecbto() != null) {
      return Data.parseDataXmlWithNoTimezone(this.getInfProt().xgetDhRecbto().getStringValue());
    }

    return null;
  }

  public String getTimezoneDataProcessamento() {
    return Timezone.getTimezone(this.getInfProt().getDhRecbto());
  }

  @Override
  public String getNumeroProtocolo() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return this.getInfProt().getNProt();
  }

  @Override
  public String getDigestValue() {
    if (this.hasInfoProt() && getInfProt().getDigVal() != null) {
      return Base64.encodeBytes(this.getInfProt().getDigVal());
    }

    return null;
  }

  @Override
  public Integer getCstat() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return Integer.valueOf(this.getInfProt().getCStat());
  }

  @Override
  public String getXMotivo() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return this.getInfProt().getXMotivo();
  }

  @Override
  public Mensagem getCstatType() {
    if (!this.hasInfoProt()) {
      return null;
    }

    return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), this.getVersaoType().getModelo());
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  public String getXmlText(boolean xmlDecl) {
    XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces()
        .setSaveSyntheticDocumentElement(new QName("http://www.portalfiscal.inf.br/nfcom", "protNFCom"));

    XmlCursor cursor = this.geTProtNFCom().newCursor();
    cursor.push();
    boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
    cursor.pop();
    return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
  }

  @Override
  public String getVersao() {
    return this.geTProtNFCom().getVersao();
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.NFCOM_1_00;
  }

  @Override
  public String getCodigoMensagemFisco() {
    if (this.protNfeCom.isSetInfFisco()) {
      return this.getInfFisco().getCMsg();
    }

    return null;
  }

  public void setCodigoMensagemFisco(String codigoMensagemFisco) {
    if (!this.protNfeCom.isSetInfFisco()) {
      this.protNfeCom.addNewInfFisco();
    }

    this.getInfFisco().setCMsg(codigoMensagemFisco);
  }

  @Override
  public String getMensagemFisco() {
    if (this.protNfeCom.isSetInfFisco()) {
      return this.getInfFisco().getXMsg();
    }

    return null;
  }

  public void setMensagemFisco(String mensagemFisco) {
    if (!this.protNfeCom.isSetInfFisco()) {
      this.protNfeCom.addNewInfFisco();
    }

    this.getInfFisco().setXMsg(mensagemFisco);
  }

  private boolean hasInfoProt() {
    return this.geTProtNFCom() != null && this.getInfProt() != null;
  }

  private TProtNFCom.InfProt getInfProt() {
    return this.geTProtNFCom().getInfProt();
  }

  private TProtNFCom.InfFisco getInfFisco() {
    return this.geTProtNFCom().getInfFisco();
  }
}
