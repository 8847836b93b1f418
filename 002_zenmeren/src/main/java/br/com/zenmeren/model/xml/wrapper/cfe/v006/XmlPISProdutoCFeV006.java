/*
 * This copies one CF-e item's PIS group into a mutable value object. The constructor picks the
 * group that is set among PISAliq, PISQtde, PISNT, PISSN and PISOutr, which all share the
 * TPisCofins type. It converts the group's numeric strings to Double. A null PIS element, or one
 * with none of these groups set, leaves every field null.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlPISProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;
import br.com.zenmeren.sat.TPisCofins;

import org.apache.commons.lang3.math.NumberUtils;

class XmlPISProdutoCFeV006 implements IXmlPISProdutoCFe {

	private String cST;
	private Double vBC;
	private Double pPis;
	private Double vPis;
	private Double qBCProd;
	private Double vAliqProd;

	/**
	 * NumberUtils.createDouble returns null for a null string, so absent values stay null. It
	 * throws NumberFormatException for text that is not a number, which makes the wrapper fail to
	 * build.
	 */
	XmlPISProdutoCFeV006(CFeDocument.CFe.InfCFe.Det.Imposto.PIS pis) {
		TPisCofins grupo = getGrupoPIS(pis);
		if (grupo != null) {
			this.cST = grupo.getCST();
			this.vBC = NumberUtils.createDouble(grupo.getVBC());
			this.pPis = NumberUtils.createDouble(grupo.getPPIS());
			this.vPis = NumberUtils.createDouble(grupo.getVPIS());
			this.qBCProd = NumberUtils.createDouble(grupo.getQBCProd());
			this.vAliqProd = NumberUtils.createDouble(grupo.getVAliqProd());
		}
	}

	/**
	 * The groups are checked in a fixed order and the first one set is returned, so if several
	 * were set the earliest in this order would win. The result is null when pis is null or no
	 * group is set.
	 */
	private static TPisCofins getGrupoPIS(CFeDocument.CFe.InfCFe.Det.Imposto.PIS pis) {
		if (pis == null) {
			return null;
		} else if (pis.isSetPISAliq()) {
			return pis.getPISAliq();
		} else if (pis.isSetPISQtde()) {
			return pis.getPISQtde();
		} else if (pis.isSetPISNT()) {
			return pis.getPISNT();
		} else if (pis.isSetPISSN()) {
			return pis.getPISSN();
		} else if (pis.isSetPISOutr()) {
			return pis.getPISOutr();
		}
		return null;
	}

	@Override
	public String getCST() {
		return cST;
	}

	@Override
	public void setCST(String cST) {
		this.cST = cST;
	}

	@Override
	public Double getVBC() {
		return vBC;
	}

	@Override
	public void setVBC(Double vBC) {
		this.vBC = vBC;
	}

	@Override
	public Double getPPIS() {
		return pPis;
	}

	@Override
	public void setPPIS(Double pPis) {
		this.pPis = pPis;
	}

	@Override
	public Double getVPIS() {
		return vPis;
	}

	@Override
	public void setVPIS(Double vPis) {
		this.vPis = vPis;
	}

	@Override
	public Double getQBCProd() {
		return qBCProd;
	}

	@Override
	public void setQBCProd(Double qBCProd) {
		this.qBCProd = qBCProd;
	}

	@Override
	public Double getVAliqProd() {
		return vAliqProd;
	}

	@Override
	public void setVAliqProd(Double vAliqProd) {
		this.vAliqProd = vAliqProd;
	}
}
