/*
 * Describes the NFCom totals group: product value, ICMS and retention subgroups, COFINS, PIS,
 * FuntTel and Fust amounts, discount, other expenses and vNf.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlTotalNfCom {
	/* Elementos */
	BigDecimal getVProd();
	void setVProd(BigDecimal vProd);
	IXmlIcmsTotNfCom getIcmsTot();
	void setIcmsTot(IXmlIcmsTotNfCom icmsTot);
	BigDecimal getVCofins();
	void setVCofins(BigDecimal vCofins);
	BigDecimal getVPis();
	void setVPis(BigDecimal vPis);
	BigDecimal getValorFuntTel();
	void setValorFuntTel(BigDecimal valorFuntTel);
	BigDecimal getValorFust();
	void setValorFust(BigDecimal valorFust);
	/**
	 * Uses the totals retention group, which lacks the IRRF base of the item-level one.
	 */
	IXmlRetTribTotNfCom getRetTribTot();
	void setRetTribTot(IXmlRetTribTotNfCom retTribTot);
	BigDecimal getValorDesconto();
	void setValorDesconto(BigDecimal valorDesconto);
	BigDecimal getOutrasDespesas();
	void setOutrasDespesas(BigDecimal outrasDespesas);
	BigDecimal getVNf();
	void setVNf(BigDecimal vNf);

}
