/*
 * Read-only grouping of one item's total tax value with its ICMS, PIS and COFINS sub-groups.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Informações dos impostos
 * 
 */
public interface IXmlImpostoProdutoCFe {

	Double getvTotTrib();

	IXmlICMSProdutoCFe getIcms();

	IXmlPISProdutoCFe getPis();

	IXmlCOFINSProdutoCFe getCofins();

}
