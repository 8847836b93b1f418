/*
 * Wraps the effective COFINS group of an NF3e 1.00 item. Its base, rate and amount are parsed once
 * at construction into BigDecimal fields. Each setter replaces one field and writes its text back
 * to the element, skipping null arguments. Getters return the cached BigDecimals, not the element
 * text.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlCofinsEfetivoProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class XmlCofinsEfetivoProdutoNf3eV100 implements IXmlCofinsEfetivoProdutoNf3e {
	
	private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.COFINSEfet cofinsEfet;
	private BigDecimal valorBaseCalculoCofinsEfetivo;
	private BigDecimal aliquotaCofinsEfetivo;
	private BigDecimal valorCofinsEfetivo;
	
	XmlCofinsEfetivoProdutoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.COFINSEfet cofinsEfet) {
		Args.notNull(cofinsEfet, "COFINSEfet");
		this.cofinsEfet = cofinsEfet;
		initObjects();
	}
	
	private void initObjects() {
		// Each value is decimal text. Malformed text makes new BigDecimal throw
		// NumberFormatException.
		valorBaseCalculoCofinsEfetivo = new BigDecimal(cofinsEfet.getVBCCOFINSEfet());
		aliquotaCofinsEfetivo = new BigDecimal(cofinsEfet.getPCOFINSEfet());
		valorCofinsEfetivo = new BigDecimal(cofinsEfet.getVCOFINSEfet());
	}
	

	public BigDecimal getValorBaseCalculoCofinsEfetivo() {
		return this.valorBaseCalculoCofinsEfetivo;
	}


	public void setValorBaseCalculoCofinsEfetivo(BigDecimal valorBaseCalculoCofins) {
		if(valorBaseCalculoCofins != null) {
			this.valorBaseCalculoCofinsEfetivo = valorBaseCalculoCofins;
			// BigDecimal.toString may use exponent form, so a value built from "1E+3" is written
			// as "1E+3", not "1000".
			cofinsEfet.setVBCCOFINSEfet(valorBaseCalculoCofins.toString());
		}
	}


	public BigDecimal getAliquotaCofinsEfetivo() {
		return this.aliquotaCofinsEfetivo;
	}


	public void setAliquotaCofinsEfetivo(BigDecimal aliquotaCofins) {
		if(aliquotaCofins != null) {
			this.aliquotaCofinsEfetivo = aliquotaCofins;
			// Rate and amount follow the same rule: null is ignored, otherwise the field and the
			// element change together.
			this.cofinsEfet.setPCOFINSEfet(aliquotaCofins.toString());
		}
	}


	public BigDecimal getValorCofinsEfetivo() {
		return this.valorCofinsEfetivo;
	}


	public void setValorCofinsEfetivo(BigDecimal valorCofins) {
		if(valorCofins != null) {
			this.valorCofinsEfetivo = valorCofins;
			cofinsEfet.setVCOFINSEfet(valorCofins.toString());
		}
		
	}
	
	

}
