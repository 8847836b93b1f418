package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * 
 * Fornece as informacoes referentes aos tributos incidentes sobre o CTe
 * 
 */
public interface IXmlImpostoIcmsCTe {

	String DESCRICAO_ICMS_00 = " - Prestação sujeito à tributação normal do ICMS";
	String DESCRICAO_ICMS_20 = " - Prestação sujeito à tributação com redução de BC do ICMS";
	String DESCRICAO_ICMS_45 = " - ICMS Isento, não Tributado ou diferido";
	String DESCRICAO_ICMS_60 = " - Tributação pelo ICMS60 - ICMS cobrado por substituição tributária.";
	String DESCRICAO_ICMS_90 = " - ICMS Outros";
	String DESCRICAO_ICMS_OUTRA_UF = " - ICMS devido à UF de origem da prestação, quando diferente da UF do emitente";
	String DESCRICAO_ICMS_SN = " - Simples Nacional";

	String getDescricaoIcms();

	String getCST();

	Double getPRedBC();

	Double getVBC();

	Double getPIcms();

	Double getVIcms();

	Double getVCred();

	Integer getIndSN();

	/**
	 * 
	 * valor de vIcmsDeson
	 * 
	 * @return null quando não for informado no xml
	 */
	default Double getvIcmsDeson() {
		return null;
	}

	/**
	 * 
	 * valor de cBenef
	 * 
	 * @return null quando não for informado no xml
	 */
	default String getcBenef() {
		return null;
	}

}
