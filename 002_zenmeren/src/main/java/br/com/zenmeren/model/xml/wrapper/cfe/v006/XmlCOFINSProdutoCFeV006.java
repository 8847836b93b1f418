/*
 * This copies one CF-e item's COFINS group into a mutable value object. The constructor picks the
 * group that is set among COFINSAliq, COFINSQtde, COFINSNT, COFINSSN and COFINSOutr, which all
 * share the TPisCofins type. It converts the group's numeric strings to Double. A null COFINS
 * element, or one with none of these groups set, leaves every field null.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlCOFINSProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;
import br.com.zenmeren.sat.TPisCofins;

import org.apache.commons.lang3.math.NumberUtils;

class XmlCOFINSProdutoCFeV006 implements IXmlCOFINSProdutoCFe {

	private String cST;
	private Double vBC;
	private Double pCofins;
	private Double vCofins;
	private Double qBCProd;
	private Double vAliqProd;

	/**
	 * NumberUtils.createDouble returns null for a null string, so absent values stay null. It
	 * throws NumberFormatException for text that is not a number, which makes the whole wrapper
	 * fail to build.
	 */
	XmlCOFINSProdutoCFeV006(CFeDocument.CFe.InfCFe.Det.Imposto.COFINS cofins) {
		TPisCofins grupo = getGrupoCOFINS(cofins);
		if (grupo != null) {
			this.cST = grupo.getCST();
			this.vBC = NumberUtils.createDouble(grupo.getVBC());
			this.pCofins = NumberUtils.createDouble(grupo.getPCOFINS());
			this.vCofins = NumberUtils.createDouble(grupo.getVCOFINS());
			this.qBCProd = NumberUtils.createDouble(grupo.getQBCProd());
			this.vAliqProd = NumberUtils.createDouble(grupo.getVAliqProd());
		}
	}

	/**
	 * The groups are checked in a fixed order and the first one set is returned, so if several
	 * were set the earliest in this order would win. The result is null when cofins is null or no
	 * group is set.
	 */
	private static TPisCofins getGrupoCOFINS(CFeDocument.CFe.InfCFe.Det.Imposto.COFINS cofins) {
		if (cofins == null) {
			return null;
		} else if (cofins.isSetCOFINSAliq()) {
			return cofins.getCOFINSAliq();
		} else if (cofins.isSetCOFINSQtde()) {
			return cofins.getCOFINSQtde();
		} else if (cofins.isSetCOFINSNT()) {
			return cofins.getCOFINSNT();
		} else if (cofins.isSetCOFINSSN()) {
			return cofins.getCOFINSSN();
		} else if (cofins.isSetCOFINSOutr()) {
			return cofins.getCOFINSOutr();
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
	public Double getPCofins() {
		return pCofins;
	}

	@Override
	public void setPCofins(Double pCofins) {
		this.pCofins = pCofins;
	}

	@Override
	public Double getVCofins() {
		return vCofins;
	}

	@Override
	public void setVCofins(Double vCofins) {
		this.vCofins = vCofins;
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
