/*
 * Holds a medicine product's maximum consumer price and health-agency code, copied from the schema
 * element when the wrapper is built. Later edits on either side are not shared. The lot, quantity,
 * manufacture and expiry accessors hold nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoMedNFe400 implements IXmlProdutoMedNFe {

  private String vPMC;
  private String cProdANVISA;

  /**
   * med must not be null; only these two values are read from it.
   */
  XmlProdutoMedNFe400(final TNFe.InfNFe.Det.Prod.Med med) {
    this.vPMC = med.getVPMC();
    this.cProdANVISA = med.getCProdANVISA();
  }

  /**
   * Always returns null, and the matching setters below ignore what they are given.
   */
  public String getNLote() {
    return null;
  }

  public void setNLote(String nLote) {
  }

  public String getQLote() {
    return null;
  }

  public void setQLote(String qLote) {
  }

  public String getDFab() {
    return null;
  }

  public void setDFab(String dFab) {
  }

  public String getDVal() {
    return null;
  }

  public void setDVal(String dVal) {
  }

  public String getVPMC() {
    return this.vPMC;
  }

  /**
   * Changes only the copy held here, not the schema element.
   */
  public void setVPMC(String vPMC) {
    this.vPMC = vPMC;
  }

  public String getCProdANVISA() {
    return this.cProdANVISA;
  }

  public void setCProdANVISA(String cProdANVISA) {
    this.cProdANVISA = cProdANVISA;
  }

}
