/*
 * Wraps the cancellation result (retCancNFe) found inside an NF-e 3.10 situation query and reads
 * the fields of its infCanc. Each getter reads the bean directly with no null guard. getXmlText
 * rebuilds the result as a 3.00 retCancNFe document by copying the getter values field by field,
 * rather than by saving the wrapped bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe3_00.RetCancNFeDocument;
import br.inf.portalfiscal.nfe3_00.TAmb;
import br.inf.portalfiscal.nfe3_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe3_10.TRetCancNFe;

import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

class XmlRetCancNFeV310 implements IXmlRetCancNFe {
  /**
   * The 3.10 bean. It is never replaced, and it is reachable only through infCanc.
   */
  private final TRetCancNFe tRetCancNFe;

  protected XmlRetCancNFeV310(TRetCancNFe tRetCancNFe) {
    this.tRetCancNFe = tRetCancNFe;
  }

  @Override
  public String toString() {
    return getXmlText();
  }

  @Override
  public String getVersao() {
    return this.tRetCancNFe.getVersao();
  }

  @Override
  public String getXmlText() {
    return getXmlText(false);
  }

  @Override
  public VERSAO_ME getVersaoType() {
    // The version is resolved from the versao attribute for the NF-e model.
    return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
  }

  @Override
  public String getId() {
    return this.tRetCancNFe.getInfCanc().getId();
  }

  @Override
  public Integer getCstat() {
    // A cStat that is not numeric throws NumberFormatException.
    return Integer.valueOf(this.tRetCancNFe.getInfCanc().getCStat());
  }

  @Override
  public String getXMotivo() {
    return this.tRetCancNFe.getInfCanc().getXMotivo();
  }

  @Override
  public String getVersaoAplicativoSefaz() {
    return this.tRetCancNFe.getInfCanc().getVerAplic();
  }

  @Override
  public TIPO_AMBIENTE getTipoAmbienteType() {
    return TIPO_AMBIENTE.fromValue(this.tRetCancNFe.getInfCanc().getTpAmb().toString());
  }

  @Override
  public UF getUfRecepcaoType() {
    return UF.fromCodigo(this.tRetCancNFe.getInfCanc().getCUF().toString());
  }

  @Override
  public ChaveAcesso getChaveAcessoType() {
    // The key is always read as 3.10, whatever the versao attribute says.
    return new ChaveAcesso(this.tRetCancNFe.getInfCanc().getChNFe(), VERSAO_ME.NFE_3_10);
  }

  @Override
  public Date getDataProcessamento() {
    // The offset in dhRecbto is ignored here. getTimeZoneDataProcessamento extracts it from the
    // same text.
    return Data.parseDataXmlWithNoTimezone(this.tRetCancNFe.getInfCanc()//
        .xgetDhRecbto().getStringValue());
  }

  public String getTimeZoneDataProcessamento() {
    return Timezone.getTimezone(this.tRetCancNFe.getInfCanc().xgetDhRecbto().getStringValue());
  }

  @Override
  public String getNumeroProtocolo() {
    return this.tRetCancNFe.getInfCanc().getNProt();
  }

  /**
   * The xmlDecl flag is passed on to XmlBeanUtil.xmlText.
   */
  @Override
  public String getXmlText(boolean xmlDecl) {
    XmlOptions xmlOpt = new XmlOptions()//
        .setDocumentType(RetCancNFeDocument.type);
    RetCancNFeDocument document = RetCancNFeDocument.Factory.newInstance(xmlOpt);
    br.inf.portalfiscal.nfe3_00.TRetCancNFe retCancNFe = document.addNewRetCancNFe();
    br.inf.portalfiscal.nfe3_00.TRetCancNFe.InfCanc infCanc = retCancNFe.addNewInfCanc();
    infCanc.setId(getId());
    // The access key is written without its mask, as stored in the 3.10 bean.
    infCanc.setChNFe(this.getChaveAcessoType().getNoMask());
    infCanc.setCStat(this.getCstat().toString());
    infCanc.setNProt(this.getNumeroProtocolo());
    // The UF goes back to its IBGE code and the ambient to its value string. Each must match a
    // 3.00 enum constant.
    infCanc.setCUF(TCodUfIBGE.Enum.forString(this.getUfRecepcaoType().getCodIbgeString()));
    infCanc.setTpAmb(TAmb.Enum.forString(this.getTipoAmbienteType().getValueString()));
    infCanc.setVerAplic(this.getVersaoAplicativoSefaz());
    infCanc.setXMotivo(this.getXMotivo());
    // The date and its separate offset are recombined into dhRecbto.
    DataRecebimentoSetterUtil.setDhRecebimento(infCanc, infCanc.getClass(),
        this.getDataProcessamento(), this.getTimeZoneDataProcessamento());
    return XmlBeanUtil.xmlText(document, xmlDecl);
  }

}
