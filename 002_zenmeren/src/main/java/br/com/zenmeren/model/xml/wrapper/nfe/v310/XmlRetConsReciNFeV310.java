/*
 * Wraps the answer to an NF-e 3.10 batch receipt query (retConsReciNFe). Any of the four
 * constructors first resolves a single TRetConsReciNFe bean. The getters read it, and the setters
 * change cStat and xMotivo on it, so those changes show up in getXmlText. The protocols inside the
 * result are wrapped lazily as XmlProtNFeV310 objects and cached in prots.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe3_10.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe3_10.TProtNFe;
import br.inf.portalfiscal.nfe3_10.TRetConsReciNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsReciNFeV310 implements IXmlRetConsReciNFe {
  private final TRetConsReciNFe tRetConsReciNFe;
  /**
   * Cache of protocol wrappers, filled by getProts on first use while it is still empty.
   */
  private List<IXmlProtNFe> prots = new ArrayList<>();

  protected XmlRetConsReciNFeV310(TRetConsReciNFe tRetConsReciNFe) {
    this.tRetConsReciNFe = tRetConsReciNFe;
  }

  protected XmlRetConsReciNFeV310(RetConsReciNFeDocument document) {
    this.tRetConsReciNFe = document.getRetConsReciNFe();
  }

  /**
   * A DOM document is serialized to text and parsed again as retConsReciNFe. Serialization and
   * parse errors both become XmlWrapperException.
   */
  protected XmlRetConsReciNFeV310(Document document) {
    try {
      String xml = DOMUtil.documentToString(document);
      XmlOptions opt = new XmlOptions().setDocumentType(RetConsReciNFeDocument.type);
      RetConsReciNFeDocument bean = RetConsReciNFeDocument.Factory.parse(xml, opt);
      this.tRetConsReciNFe = bean.getRetConsReciNFe();
    } catch (TransformerException | XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  protected XmlRetConsReciNFeV310(String xml) {
    try {
      XmlOptions opt = new XmlOptions().setDocumentType(RetConsReciNFeDocument.type);
      RetConsReciNFeDocument bean = RetConsReciNFeDocument.Factory.parse(xml, opt);
      this.tRetConsReciNFe = bean.getRetConsReciNFe();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  public Integer getCstat() {
    // A cStat that is not numeric throws NumberFormatException.
    return Integer.valueOf(tRetConsReciNFe.getCStat());
  }

  public void setCstat(String cstat) {
    tRetConsReciNFe.setCStat(cstat);
  }

  public String getXMotivo() {
    return tRetConsReciNFe.getXMotivo();
  }

  public void setXMotivo(String xMotivo) {
    tRetConsReciNFe.setXMotivo(xMotivo);
  }

  public String getVersaoAplicativoSefaz() {
    return tRetConsReciNFe.getVerAplic();
  }

  public String getNumeroRecibo() {
    return tRetConsReciNFe.getNRec();
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    return TIPO_AMBIENTE.fromValue(tRetConsReciNFe.getTpAmb().toString());
  }

  /**
   * A blank or absent receipt number gives null instead of a NumberRecibo.
   */
  public NumeroRecibo getNumeroReciboType() {
    String numeroRecibo = getNumeroRecibo();
    if (StringUtils.isNotBlank(numeroRecibo))
      return new NumeroRecibo(numeroRecibo);
    return null;
  }

  public Date getDataProcessamento() {
    // Unlike the protocol wrappers, this date is parsed with its timezone applied.
    return Data.parseDataWithTimezone(tRetConsReciNFe.getDhRecbto());
  }

  public Integer getCodigoMsgEmissor() {
    // cMsg is optional. It is parsed only when it is not blank, and a non-numeric value throws
    // NumberFormatException.
    if (StringUtils.isNotBlank(tRetConsReciNFe.getCMsg()))
      return Integer.valueOf(tRetConsReciNFe.getCMsg());
    return null;
  }

  public String getMsgEmissor() {
    return tRetConsReciNFe.getXMsg();
  }

  public UF getUfRecepcaoType() {
    return UF.fromCodigo(tRetConsReciNFe.getCUF().toString());
  }

  @Override
  public IXmlProtNFe getXmlProtDFe() {
    // TODO rever: porque esta pegando primeiro elemento?
    return getProts().get(0);
  }

  public List<IXmlProtNFe> getProts() {
    TProtNFe[] protsNFe = tRetConsReciNFe.getProtNFeArray();
    // The wrappers are built only while the cache is empty. Later calls return the same list, even
    // if the bean has changed since.
    if (prots.size() == 0 && protsNFe != null && protsNFe.length > 0) {
      for (TProtNFe tProtNFe : protsNFe) {
        // Each wrapper holds the bean's own TProtNFe, so it reads the protocol in place.
        XmlProtNFeV310 protNFeV310 = new XmlProtNFeV310(tProtNFe);
        prots.add(protNFeV310);
      }
    }

    return prots;
  }

  @Override
  public String toString() {
    return this.getXmlText();
  }

  public String getVersao() {
    return tRetConsReciNFe.getVersao();
  }

  @Override
  public String getXmlText() {
    return this.getXmlText(false);
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
  }

  public String getXmlText(boolean xmlDecl) {
    XmlOptions xmlOpt = new XmlOptions()//
        .setDocumentType(RetConsReciNFeDocument.type);
    // A new document is created and the wrapped bean is set as its root before serializing.
    RetConsReciNFeDocument document = RetConsReciNFeDocument.Factory.newInstance(xmlOpt);
    document.setRetConsReciNFe(tRetConsReciNFe);
    return XmlBeanUtil.xmlText(document, xmlDecl);
  }

}
