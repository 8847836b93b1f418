/*
 * Wraps the answer to an NF-e 3.10 situation query (retConsSitNFe). It exposes the status fields
 * and the optional parts of the answer: the authorization protocol, the cancellation result and
 * the event records. The constructors resolve one TRetConsSitNFe bean. Each nested part is wrapped
 * when requested: the protocol and the cancellation get a new wrapper on every call, while the
 * events are converted once and cached in procsEventos.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe3_10.RetConsSitNFeDocument;
import br.inf.portalfiscal.nfe3_10.TProcEvento;
import br.inf.portalfiscal.nfe3_10.TRetConsSitNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsSitNFeV310 implements IXmlRetConsSitNFe {
  private static final Logger LOG = Logger.getLogger(XmlRetConsSitNFeV310.class);
  private final TRetConsSitNFe retConsSit;
  /**
   * Event wrappers cached by getProcsEventoDFe once it has found at least one event.
   */
  private List<IXmlProcEventoNFe> procsEventos = new ArrayList<>();

  protected XmlRetConsSitNFeV310(TRetConsSitNFe retConsSit) {
    this.retConsSit = retConsSit;
  }

  protected XmlRetConsSitNFeV310(RetConsSitNFeDocument document) {
    this.retConsSit = document.getRetConsSitNFe();
  }

  /**
   * A DOM document is serialized to text and parsed again as retConsSitNFe. Both kinds of failure
   * become XmlWrapperException.
   */
  protected XmlRetConsSitNFeV310(Document document) {
    try {
      String xml = DOMUtil.documentToString(document);
      XmlOptions opt = new XmlOptions().setDocumentType(RetConsSitNFeDocument.type);
      RetConsSitNFeDocument bean = RetConsSitNFeDocument.Factory.parse(xml, opt);
      this.retConsSit = bean.getRetConsSitNFe();
    } catch (TransformerException | XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  protected XmlRetConsSitNFeV310(String xml) {
    try {
      XmlOptions opt = new XmlOptions().setDocumentType(RetConsSitNFeDocument.type);
      RetConsSitNFeDocument bean = RetConsSitNFeDocument.Factory.parse(xml, opt);
      this.retConsSit = bean.getRetConsSitNFe();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  public Integer getCstat() {
    // A cStat that is not numeric throws NumberFormatException.
    return Integer.valueOf(retConsSit.getCStat());
  }

  public void setCstat(String cstat) {
    retConsSit.setCStat(cstat);
  }

  public String getXMotivo() {
    return retConsSit.getXMotivo();
  }

  public void setXMotivo(String xMotivo) {
    retConsSit.setXMotivo(xMotivo);
  }

  public String getVersaoAplicativoSefaz() {
    return retConsSit.getVerAplic();
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    return TIPO_AMBIENTE.fromValue(retConsSit.getTpAmb().toString());
  }

  public UF getUfRecepcaoType() {
    return UF.fromCodigo(retConsSit.getCUF().toString());
  }

  public Date getDataProcessamento() {
    // The date is parsed with its timezone applied.
    return Data.parseDataWithTimezone(retConsSit.getDhRecbto());
  }

  public ChaveAcesso getChaveAcessoType() {
    // The key is read as 3.10, whatever the versao attribute says.
    return new ChaveAcesso(retConsSit.getChNFe(), VERSAO_ME.NFE_3_10);
  }

  public String getVersao() {
    return retConsSit.getVersao().toString();
  }

  @Override
  public IXmlProtNFe getProtDFe() {
    // The protocol is optional. Without it the result is null, and each call otherwise builds a
    // new wrapper around the same bean.
    if (retConsSit.getProtNFe() != null)
      return new XmlProtNFeV310(retConsSit.getProtNFe());
    return null;
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
  }

  public List<IXmlProcEventoNFe> getProcsEventoDFe() {
    // The array is read only while the cache is empty. A query with no events is checked again on
    // every call.
    if (procsEventos.size() == 0 //
        && retConsSit.getProcEventoNFeArray() != null//
        && retConsSit.getProcEventoNFeArray().length > 0) {

      for (TProcEvento tProcEvento_310 : retConsSit.getProcEventoNFeArray()) {
        try {
          // Each event is saved to text and parsed again by XmlProcEventoNFeV310 rather than
          // wrapped directly.
          IXmlProcEventoNFe procEventoNFe = new XmlProcEventoNFeV310(//
              XmlBeanUtil.xmlText(tProcEvento_310));
          procsEventos.add(procEventoNFe);

        } catch (XmlWrapperException e) {
          LOG.debug(e.getMessage(), e);
        }
      }
    }

    return procsEventos;
  }

  public IXmlRetCancNFe getRetCancDFe() {
    // As with the protocol, a missing cancellation gives null, and otherwise a new wrapper is
    // built on each call.
    if (retConsSit.getRetCancNFe() != null)
      return new XmlRetCancNFeV310(retConsSit.getRetCancNFe());
    return null;
  }

  @Override
  public String toString() {
    return this.getXmlText();
  }

  public String getXmlText() {
    return this.getXmlText(false);
  }

  public String getXmlText(boolean xmlDecl) {
    XmlOptions xmlOpt = new XmlOptions()//
        .setDocumentType(RetConsSitNFeDocument.type);
    // A new document is created and the wrapped bean is set as its root before serializing with
    // the requested declaration flag.
    RetConsSitNFeDocument document = RetConsSitNFeDocument.Factory.newInstance(xmlOpt);
    document.setRetConsSitNFe(retConsSit);
    return XmlBeanUtil.xmlText(document, xmlDecl);
  }

}
