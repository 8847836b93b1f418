/*
 * Carries the ICMS data of one NF3e item. It holds a CST as text and BigDecimal amounts in several
 * groups: normal ICMS (base, rate, value), substitution (ST) base, rate and value, base-reduction
 * percentage, relieved (deson) value, fiscal-benefit code, FCP and FCP-ST percentage and value,
 * retained-ST values, and an effective group. No getter is Optional, so the interface does not say
 * which groups a given CST fills; that is left to the implementation.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlIcmsProdutoNf3e {

	/**
	 * The CST is kept as a String rather than a number, so a leading zero in the code is kept as
	 * written.
	 */
	public String getCst();

	public void setCst( String cst );

	public BigDecimal getValorBaseCalculo();

	public void setValorBaseCalculo( BigDecimal valorBaseCalculo );

	public BigDecimal getAliquotaIcms();

	public void setAliquotaIcms( BigDecimal aliquotaIcms );

	public BigDecimal getValorIcms();

	public void setValorIcms( BigDecimal valorIcms );

	public BigDecimal getValorBaseCalculoSt();

	public void setValorBaseCalculoSt( BigDecimal valorBaseCalculoSt );

	public BigDecimal getAliquotaIcmsSt();

	public void setAliquotaIcmsSt( BigDecimal aliquotaIcmsSt );

	public BigDecimal getValorIcmsSt();

	public void setValorIcmsSt( BigDecimal valorIcmsSt );

	public BigDecimal getPercentualReducaoBc();

	public void setPercentualReducaoBc( BigDecimal percentualReducaoBc );

	public BigDecimal getValorIcmsDeson();

	public void setValorIcmsDeson( BigDecimal valorIcmsDeson );

	public String getCodigoBeneficioFiscal();

	public void setCodigoBeneficioFiscal( String codigoBeneficioFiscal );

	public BigDecimal getPercentualFcp();

	public void setPercentualFcp( BigDecimal percentualFcp );

	public BigDecimal getValorFcp();

	public void setValorFcp( BigDecimal valorFcp );

	public BigDecimal getPercentualFcpSt();

	public void setPercentualFcpSt( BigDecimal percentualFcpSt );

	public BigDecimal getValorFcpSt();

	public void setValorFcpSt( BigDecimal valorFcpSt );

	/**
	 * Start of the retained-ST group (base, rate, substitute value, retained value), kept separate
	 * from the ST fields above.
	 */
	public BigDecimal getValorBcStRetido();

	public void setValorBcStRetido( BigDecimal valorBcStRetido );

	public BigDecimal getPercentualIcmsStRetido();

	public void setPercentualIcmsStRetido( BigDecimal percentualIcmsStRetido );

	public BigDecimal getValorIcmsSubstituto();

	public void setValorIcmsSubstituto( BigDecimal valorIcmsSubstituto );

	public BigDecimal getValorIcmsStRetido();

	public void setValorIcmsStRetido( BigDecimal valorIcmsStRetido );

	public BigDecimal getValorBcFcpStRetido();

	public void setValorBcFcpStRetido( BigDecimal valorBcFcpStRetido );

	public BigDecimal getPercentualFcpStRetido();

	public void setPercentualFcpStRetido( BigDecimal percentualFcpStRetido );

	public BigDecimal getValorFcpStRetido();

	public void setValorFcpStRetido( BigDecimal valorFcpStRetido );

	/**
	 * Start of the effective group (reduction percentage, base, rate, value), kept apart from the
	 * nominal base, rate and value at the top.
	 */
	public BigDecimal getPercentualRedBcEfetiva();

	public void setPercentualRedBcEfetiva( BigDecimal percentualRedBcEfetiva );

	public BigDecimal getValorBcEfetiva();

	public void setValorBcEfetiva( BigDecimal valorBcEfetiva );

	public BigDecimal getPercentualIcmsEfetiva();

	public void setPercentualIcmsEfetiva( BigDecimal percentualIcmsEfetiva );

	public BigDecimal getValorIcmsEfetiva();

	public void setValorIcmsEfetiva( BigDecimal valorIcmsEfetiva );

}
