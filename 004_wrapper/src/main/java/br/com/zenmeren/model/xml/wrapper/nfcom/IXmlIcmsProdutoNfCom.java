/*
 * Holds the per-item ICMS group of an NFCom wrapper. CST and benefit codes are Strings; base,
 * rate, FCP, base-reduction and IcmsDeson values are BigDecimal; and the Simples Nacional flag is
 * a Byte.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlIcmsProdutoNfCom {
	/* Elementos */
	String getCst();
	void setCst(String cst);
	/**
	 * Unlike several sibling groups, no getter here returns Optional.
	 */
	BigDecimal getValorBaseCalculo();
	void setValorBaseCalculo(BigDecimal valorBaseCalculo);
	BigDecimal getAliquotaIcms();
	void setAliquotaIcms(BigDecimal aliquotaIcms);
	BigDecimal getValorIcms();
	void setValorIcms(BigDecimal valorIcms);
	BigDecimal getPercentualFcp();
	void setPercentualFcp(BigDecimal percentualFcp);
	BigDecimal getValorFcp();
	void setValorFcp(BigDecimal valorFcp);
	BigDecimal getPercentualReducaoBc();
	void setPercentualReducaoBc(BigDecimal percentualReducaoBc);
	BigDecimal getValorIcmsDeson();
	void setValorIcmsDeson(BigDecimal valorIcmsDeson);
	String getCodigoBeneficioFiscal();
	void setCodigoBeneficioFiscal(String codigoBeneficioFiscal);
	Byte getSinalizadorSimplesNacional();
	void getSinalizadorSimplesNacional(Byte sinalizadorSimplesNacional);
}
