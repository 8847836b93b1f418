/*
 * Carries one ICMS sharing entry of an NFCom item, keyed by a destination UF. It holds the base,
 * the FCP percentage, the destination and interstate rates, and the FCP and shared amounts for the
 * destination and issuing UFs.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.util.UF;

import java.math.BigDecimal;

public interface IXmlIcmPartilhaNfCom {
	/* Elementos */
	UF getUfDestino();
	void getUfDestino(UF ufDestino);
	/**
	 * None of these values is wrapped in Optional, and all are BigDecimal.
	 */
	BigDecimal getValorBaseCalculo();
	void setValorBaseCalculo(BigDecimal valorBaseCalculo);
	BigDecimal getPercentualFcpUfDestino();
	void setPercentualFcpUfDestino(BigDecimal percentualFcpUfDestino);
	BigDecimal getAliquotaInternaUfDestino();
	void setAliquotaInternaUfDestino(BigDecimal aliquotaInternaUfDestino);
	BigDecimal getAliquotaInterestadual();
	void setAliquotaInterestadual(BigDecimal aliquotaInterestadual);
	BigDecimal getValorFcpUfDestino();
	void setValorFcpUfDestino(BigDecimal valorFcpUfDestino);
	BigDecimal getValorIcmsPartilhaUfDestino();
	void setValorIcmsPartilhaUfDestino(BigDecimal valorIcmsPartilhaUfDestino);
	BigDecimal getValorIcmsPartilhaUfEmissao();
	void setValorIcmsPartilhaUfEmissao(BigDecimal valorIcmsPartilhaUfEmissao);
}
