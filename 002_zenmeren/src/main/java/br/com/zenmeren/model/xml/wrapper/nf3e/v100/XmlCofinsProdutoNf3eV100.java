/*
 * Wraps the COFINS group of an NF3e 1.00 item. At construction it keeps the CST code as its text
 * and the base, rate and amount as BigDecimal. Setters update the cached value and the element
 * together and skip null arguments; setCst also skips blank text. Getters return the cached
 * values, so later direct edits to the element are not reflected.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlCofinsProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlCofinsProdutoNf3eV100 implements IXmlCofinsProdutoNf3e {
	
	private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.COFINS cofins;
	private String cst;
	private BigDecimal valorBaseCalculoCofins;
	private BigDecimal aliquotaCofins;
	private BigDecimal valorCofins;
	
	XmlCofinsProdutoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.COFINS cofins) {
		Args.notNull(cofins, "COFINS");
		this.cofins = cofins;
		initObjects();
	}
	
	private void initObjects() {
		// The CST is kept as the enum's text; setCst maps text back through CST.Enum.forString.
		this.cst = cofins.getCST().toString();
		this.valorBaseCalculoCofins = new BigDecimal(cofins.getVBC());
		this.aliquotaCofins = new BigDecimal(cofins.getPCOFINS());
		this.valorCofins = new BigDecimal(cofins.getVCOFINS());
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cofinsCst) {
		// Blank text is skipped as well as null, so "  " leaves the CST unchanged in both places.
		if(StringUtils.isNotBlank(cofinsCst)) {
			this.cst = cofinsCst;
			this.cofins.setCST(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.COFINS.CST.Enum.forString(cofinsCst));
		}
	}

	public BigDecimal getValorBaseCalculoCofins() {
		return valorBaseCalculoCofins;
	}

	public void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins) {
		if(valorBaseCalculoCofins != null) {
			this.valorBaseCalculoCofins = valorBaseCalculoCofins;
			// Written in BigDecimal.toString form, which keeps the scale, so 10.50 stays "10.50".
			cofins.setVBC(valorBaseCalculoCofins.toString());
		}
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		if(aliquotaCofins != null) {
			this.aliquotaCofins = aliquotaCofins;
			cofins.setPCOFINS(aliquotaCofins.toString());
		}
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		if(valorCofins != null) {
			this.valorCofins = valorCofins;
			cofins.setVCOFINS(valorCofins.toString());
		}
	}

	
	
	

}
