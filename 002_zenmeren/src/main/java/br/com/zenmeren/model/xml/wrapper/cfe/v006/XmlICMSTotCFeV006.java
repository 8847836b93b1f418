/*
 * The CF-e ICMSTot totals are read once in the constructor into final Double fields and exposed
 * read-only, and there are no setters. icmsTot must be non-null. Each string goes through
 * NumberUtils.createDouble, so an absent value becomes null and a non-numeric one throws
 * NumberFormatException while the wrapper is built.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlICMSTotCFe;
import br.com.zenmeren.sat.CFeDocument;

import org.apache.commons.lang3.math.NumberUtils;

class XmlICMSTotCFeV006 implements IXmlICMSTotCFe {

	private final Double vICMS;
	private final Double vProd;
	private final Double vDesc;
	private final Double vPIS;
	private final Double vCOFINS;
	private final Double vPISST;
	private final Double vCOFINSST;
	private final Double vOutro;

	XmlICMSTotCFeV006(CFeDocument.CFe.InfCFe.Total.ICMSTot icmsTot) {
		// Each total is converted on its own. For example, a vProd of "10.50" becomes 10.5.
		this.vICMS = NumberUtils.createDouble(icmsTot.getVICMS());
		this.vProd = NumberUtils.createDouble(icmsTot.getVProd());
		this.vDesc = NumberUtils.createDouble(icmsTot.getVDesc());
		this.vPIS = NumberUtils.createDouble(icmsTot.getVPIS());
		this.vCOFINS = NumberUtils.createDouble(icmsTot.getVCOFINS());
		this.vPISST = NumberUtils.createDouble(icmsTot.getVPISST());
		this.vCOFINSST = NumberUtils.createDouble(icmsTot.getVCOFINSST());
		this.vOutro = NumberUtils.createDouble(icmsTot.getVOutro());
	}

	@Override
	public Double getVICMS() {
		return vICMS;
	}

	@Override
	public Double getVProd() {
		return vProd;
	}

	@Override
	public Double getVDesc() {
		return vDesc;
	}

	@Override
	public Double getVPIS() {
		return vPIS;
	}

	@Override
	public Double getVCOFINS() {
		return vCOFINS;
	}

	@Override
	public Double getVPISST() {
		return vPISST;
	}

	@Override
	public Double getVCOFINSST() {
		return vCOFINSST;
	}

	@Override
	public Double getVOutro() {
		return vOutro;
	}
}
