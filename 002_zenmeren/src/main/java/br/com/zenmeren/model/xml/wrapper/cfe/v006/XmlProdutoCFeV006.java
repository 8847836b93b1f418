/*
 * Turns one product element of a CF-e detail line into an IXmlProdutoCFe, reading everything once
 * in the constructor. Text fields are copied as they are, and numeric fields are parsed from their
 * XML strings into Double. After that, the getters and setters work only on this object's fields
 * and never touch the source element.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.cfe.IXmlProdutoCFe;
import br.com.zenmeren.sat.CFeDocument;

import org.apache.commons.lang3.math.NumberUtils;

class XmlProdutoCFeV006 implements IXmlProdutoCFe {

	/**
	 * Holds the raw value from the XML. The first setter call replaces it.
	 */
	private String cProd;
	private String cEAN;
	private String xProd;
	private String nCM;
	private String cFOP;
	private String uCom;
	private Double qCom;
	private Double vUnCom;
	private Double vProd;
	private Double vDesconto;
	private Double vOutro;
	private Double vItem;
	private Double vRatDesc;
	private Double vRatAcres;

	/**
	 * A null prod leaves every field null, so each getter returns null rather than throwing.
	 */
	XmlProdutoCFeV006(CFeDocument.CFe.InfCFe.Det.Prod prod) {
		if (prod != null) {
			this.cProd = prod.getCProd();
			this.cEAN = prod.getCEAN();
			this.xProd = prod.getXProd();
			this.nCM = prod.getNCM();
			this.cFOP = prod.getCFOP();
			this.uCom = prod.getUCom();
			// NumberUtils.createDouble returns null for a null string, so an absent optional
			// element stays null instead of becoming 0. A string Double cannot parse, such as
			// "1,50", throws NumberFormatException, and no wrapper is built.
			this.qCom = NumberUtils.createDouble(prod.getQCom());
			this.vUnCom = NumberUtils.createDouble(prod.getVUnCom());
			this.vProd = NumberUtils.createDouble(prod.getVProd());
			// The XML vDesc value is stored under the longer name vDesconto, and
			// getVDesconto/setVDesconto expose it.
			this.vDesconto = NumberUtils.createDouble(prod.getVDesc());
			this.vOutro = NumberUtils.createDouble(prod.getVOutro());
			this.vItem = NumberUtils.createDouble(prod.getVItem());
			this.vRatDesc = NumberUtils.createDouble(prod.getVRatDesc());
			this.vRatAcres = NumberUtils.createDouble(prod.getVRatAcres());
		}
	}

	@Override
	public String getCProd() {
		return cProd;
	}

	@Override
	public void setCProd(String cProd) {
		this.cProd = cProd;
	}

	@Override
	public String getCEAN() {
		return cEAN;
	}

	@Override
	public void setCEAN(String cEAN) {
		this.cEAN = cEAN;
	}

	@Override
	public String getXProd() {
		return xProd;
	}

	@Override
	public void setXProd(String xProd) {
		this.xProd = xProd;
	}

	@Override
	public String getNCM() {
		return nCM;
	}

	@Override
	public void setNCM(String nCM) {
		this.nCM = nCM;
	}

	@Override
	public String getCFOP() {
		return cFOP;
	}

	@Override
	public void setCFOP(String cFOP) {
		this.cFOP = cFOP;
	}

	@Override
	public String getUCom() {
		return uCom;
	}

	@Override
	public void setUCom(String uCom) {
		this.uCom = uCom;
	}

	@Override
	public Double getQCom() {
		return qCom;
	}

	@Override
	public void setQCom(Double qCom) {
		this.qCom = qCom;
	}

	@Override
	public Double getVUnCom() {
		return vUnCom;
	}

	@Override
	public void setVUnCom(Double vUnCom) {
		this.vUnCom = vUnCom;
	}

	@Override
	public Double getVProd() {
		return vProd;
	}

	@Override
	public void setVProd(Double vProd) {
		this.vProd = vProd;
	}

	@Override
	public Double getVDesconto() {
		return vDesconto;
	}

	@Override
	public void setVDesconto(Double vDesconto) {
		this.vDesconto = vDesconto;
	}

	@Override
	public Double getVOutro() {
		return vOutro;
	}

	@Override
	public void setVOutro(Double vOutro) {
		this.vOutro = vOutro;
	}

	/**
	 * vRatDesc, vRatAcres and vItem have getters only, so they always keep the value parsed in the
	 * constructor.
	 */
	@Override
	public Double getVRatDesc() {
		return vRatDesc;
	}

	@Override
	public Double getVRatAcres() {
		return vRatAcres;
	}

	@Override
	public Double getVItem() {
		return vItem;
	}
}
