/*
 * Holds one billing-history entry: the name of the billed quantity and the list of billed
 * quantities recorded under it.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.List;

public interface IXmlHistoricoFaturamento {

	public String getNomeGrandezaFaturada();

	public void setNomeGrandezaFaturada( String nomeGrandezaFaturada );

	public List<IXmlGrandezaFaturada> getGrandezasFaturadas();

	public void setGrandezasFaturadas( List<IXmlGrandezaFaturada> grandezasFaturadas );

}
