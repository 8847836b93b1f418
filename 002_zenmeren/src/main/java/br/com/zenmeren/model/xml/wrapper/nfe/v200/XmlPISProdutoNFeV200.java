/*
 * Reads the PIS tax group of an NF-e 2.00 item once, at construction, into plain values: CST, base
 * value, rate, tax value, and for quantity-based taxation the base quantity and the rate per unit.
 * init picks which XML subgroup to read and converts its decimal strings with Double.parseDouble.
 * The getters then return only those cached values, and the setters replace them without touching
 * the XML objects. Fields that the chosen subgroup does not carry stay null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPISProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PIS;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PIS.PISAliq;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PIS.PISNT;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PIS.PISOutr;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PIS.PISQtde;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.PISST;

/**
 * 
 * Implementação do wrapper para o grupo PIS do imposto do item do documento da versao 2.00 da
 * NFe.
 * 
 *
 */
public class XmlPISProdutoNFeV200 implements IXmlPISProdutoNFe {

  /**
   * Kept only as the source for init; the getters never read the XML groups again.
   */
  private PIS pis;

  private PISST pisSt;

  private String cst;
  private Double vBC;
  private Double aliquota;
  private Double vPis;
  private Double vAliqProd;
  private Double qBCProd;

  /**
   * @param pis
   *          Grupo PIS do xml
   * @param pisSt
   *          Grupo PISST do xml
   */
	public XmlPISProdutoNFeV200(PIS pis, PISST pisSt) {
    this.pis = pis;
    this.pisSt = pisSt;
    init();
  }

  /**
   * The PIS group wins over PISST: when both are given, PISST is ignored. Within PIS, the first
   * non-null of PISAliq, PISQtde, PISNT and PISOutr is used, so for PISNT only cst is set. A
   * malformed number makes parseDouble throw NumberFormatException, and a null string makes it
   * throw NullPointerException.
   */
  private void init() {
    if (pis != null) {
      PISAliq pisAliq = pis.getPISAliq();
      PISQtde pisQtde = pis.getPISQtde();
      PISNT pisNt = pis.getPISNT();
      PISOutr pisOutr = pis.getPISOutr();
      if (pisAliq != null) {
        cst = pisAliq.getCST().toString();
        // Example: vBC "100.00" and pPIS "1.65" become 100.0 and 1.65; vPIS is read as given, not
        // computed from them.
        vBC = Double.parseDouble(pisAliq.getVBC());
        aliquota = Double.parseDouble(pisAliq.getPPIS());
        vPis = Double.parseDouble(pisAliq.getVPIS());
      } else if (pisQtde != null) {
        cst = pisQtde.getCST().toString();
        qBCProd = Double.parseDouble(pisQtde.getQBCProd());
        vAliqProd = Double.parseDouble(pisQtde.getVAliqProd());
        vPis = Double.parseDouble(pisQtde.getVPIS());
      } else if (pisNt != null) {
        cst = pisNt.getCST().toString();
      } else if (pisOutr != null) {
        cst = pisOutr.getCST().toString();
        // A present vBC marks the percentage form; otherwise the quantity fields are read, and the
        // pair that is not read stays null.
        if (pisOutr.getVBC() != null) {
        	vBC = Double.parseDouble(pisOutr.getVBC());
        	aliquota = Double.parseDouble(pisOutr.getPPIS());
        } else {
          qBCProd = Double.parseDouble(pisOutr.getQBCProd());
          vAliqProd = Double.parseDouble(pisOutr.getVAliqProd());
        }
        vPis = Double.parseDouble(pisOutr.getVPIS());
      }
    } else if (pisSt != null) {
      // PISST carries no CST here, so cst stays null on this path; vBC again selects the
      // percentage or the quantity form.
      if (pisSt.getVBC() != null) {
			   aliquota = Double.parseDouble(pisSt.getPPIS());
			   vBC = Double.parseDouble(pisSt.getVBC());
      } else {
    	  qBCProd = Double.parseDouble(pisSt.getQBCProd());
    	  vAliqProd = Double.parseDouble(pisSt.getVAliqProd());
      }
        vPis = Double.parseDouble(pisSt.getVPIS());
    }
  }

  public String getCST() {
    return cst;
  }

  public void setCST(String pisCst) {
    this.cst = pisCst;
  }

  public Double getVBC() {
    return vBC;
  }

  public void setVBC(Double pisVBc) {
    this.vBC = pisVBc;
  }

  public Double getPPIS() {
    return aliquota;
  }

  public void setPPIS(Double pisPPis) {
    this.aliquota = pisPPis;
  }

  public Double getVPIS() {
    return vPis;
  }

  public void setVPIS(Double pisVPis) {
    this.vPis = pisVPis;
  }
  
	public Double getQBCProd() {
		return qBCProd;
	}

	public void setQBCProd(Double pisQBCProd) {
		this.qBCProd = pisQBCProd;
	}

	public Double getVAliqProd() {
		return vAliqProd;
	}

	public void setVAliqProd(Double pisVAliqProd) {
		this.vAliqProd = pisVAliqProd;
	}

  
}
