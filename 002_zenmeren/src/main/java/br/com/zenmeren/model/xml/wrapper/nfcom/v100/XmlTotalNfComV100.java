/*
 * Wraps the TNFCom total element of an NFCom document. At construction it parses the element's
 * decimal-string amounts into BigDecimal fields and wraps the ICMS totals and, when present, the
 * retained-tax group. Getters return these cached values. Each BigDecimal setter ignores null;
 * otherwise it updates both the cache and the element, so the two stay in step. Construction needs
 * a non-null total whose mandatory amounts parse, because init runs at once.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetTribTotNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlTotalNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlTotalNfComV100 implements IXmlTotalNfCom{
	
	private final TNFCom.InfNFCom.Total total;
	
	/**
	 * These are parsed copies taken once in init and never re-read, so later edits made directly
	 * on the total element are not seen through the getters.
	 */
	private BigDecimal vProd;
	private IXmlIcmsTotNfCom icmsTot;
	private IXmlRetTribTotNfCom xmlRetTribTot;
	private BigDecimal vCofins;
	private BigDecimal vPis;
	private BigDecimal vNf;
	private BigDecimal vDesconto;
	private BigDecimal vOutrasDespesas;
	private BigDecimal vFuntel;
	private BigDecimal vFust;
	
	public XmlTotalNfComV100(TNFCom.InfNFCom.Total total) {
		Args.notNull(total, "total");
		this.total = total;
		
		// init dereferences total, so it must run after the field is assigned.
		init();
	}

	private void init() {
		// Each mandatory amount must be present and numeric. A null string raises
		// NullPointerException and text such as "1,50" raises NumberFormatException, which aborts
		// construction.
		vProd = new BigDecimal(total.getVProd());
		icmsTot = new XmlIcmsTotNfComV100(total.getICMSTot());
		// The retained-tax group is optional; when it is absent, xmlRetTribTot stays null and
		// getRetTribTot returns null.
		if(total.getVRetTribTot() != null) {
			xmlRetTribTot = new XmlRetTribTotNfComV100(total.getVRetTribTot());
		}
		vCofins = new BigDecimal(total.getVCOFINS());
		vPis = new BigDecimal(total.getVPIS());
		vNf = new BigDecimal(total.getVNF());
		vDesconto = new BigDecimal(total.getVDesc());
		vOutrasDespesas = new BigDecimal(total.getVOutro());
		vFuntel = new BigDecimal(total.getVFUNTTEL());
		vFust = new BigDecimal(total.getVFUST());
		
	}

	public BigDecimal getVProd() {
		return this.vProd;
	}

	public void setVProd(BigDecimal vProd) {
		// Null is ignored, leaving the cache and the element unchanged. BigDecimal.toString keeps
		// the scale, so 10.50 is written as "10.50", while a value with negative scale such as
		// 1E+3 is written in exponent form.
		if(vProd != null) {
			this.vProd = vProd;
			this.total.setVProd(this.vProd.toString());
		}
		
	}

	public IXmlIcmsTotNfCom getIcmsTot() {
		return this.icmsTot;
	}

	public void setIcmsTot(IXmlIcmsTotNfCom icmsTot) {
		// Replaces only the wrapper reference; nothing is written to the total element here.
		this.icmsTot = icmsTot;
	}

	public IXmlRetTribTotNfCom getRetTribTot() {
		return this.xmlRetTribTot;
	}

	/**
	 * Replaces only the wrapper reference; passing null leaves getRetTribTot returning null.
	 */
	public void setRetTribTot(IXmlRetTribTotNfCom xmlRetTribTot) {
		this.xmlRetTribTot = xmlRetTribTot;
	}

	public BigDecimal getVCofins() {
		return this.vCofins;
	}

	public void setVCofins(BigDecimal vCofins) {
		if(vCofins != null) {
			this.vCofins = vCofins;
			this.total.setVCOFINS(this.vCofins.toString());
		}
	}

	public BigDecimal getVPis() {
		return this.vPis;
	}

	public void setVPis(BigDecimal vPis) {
		if(vPis != null) {
			this.vPis = vPis;
			this.total.setVPIS(this.vPis.toString());
		}
	}

	@Override
	public BigDecimal getVNf() {
		return this.vNf;
	}

	public void setVNf(BigDecimal vNf) {
		if(vNf != null) {
			this.vNf = vNf;
			this.total.setVNF(this.vNf.toString());
		}
	}

	public BigDecimal getValorDesconto() {
		return this.vDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		if(valorDesconto != null) {
			this.vDesconto = valorDesconto;
			this.total.setVDesc(this.vDesconto.toString());
		}
	}

	public BigDecimal getOutrasDespesas() {
		return this.vOutrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		if(outrasDespesas != null) {
			this.vOutrasDespesas = outrasDespesas;
			this.total.setVOutro(this.vOutrasDespesas.toString());
		}
	}

	public BigDecimal getValorFuntTel() {
		return this.vFuntel;
	}

	public void setValorFuntTel(BigDecimal vFuntTel) {
		if(vFuntTel != null) {
			this.vFuntel = vFuntTel;
			this.total.setVFUNTTEL(this.vFuntel.toString());
		}
	}

	public BigDecimal getValorFust() {
		return this.vFust;
	}

	public void setValorFust(BigDecimal valorFust) {
		if(valorFust != null) {
			this.vFust = valorFust;
			this.total.setVFUST(this.vFust.toString());
		}
	}



}
