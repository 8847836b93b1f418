/*
 * Read-only CF-e totals for ICMS, products, discounts, PIS, COFINS, their ST variants, and other
 * charges.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações do total do ICMS
 * 
 */
public interface IXmlICMSTotCFe {

	Double getVICMS();

	Double getVProd();

	Double getVDesc();

	Double getVPIS();

	Double getVCOFINS();

	Double getVPISST();

	Double getVCOFINSST();

	Double getVOutro();

}
