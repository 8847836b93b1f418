/*
 * Wraps the agency information block of an NF3e, whose only content is the list of billing-history
 * entries.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.List;

public interface IXmlInfoAgenciaNacionalEnergiaEletrica {

	public List<IXmlHistoricoFaturamento> getHistoricoFaturamento();

	public void setHistoricoFaturamento( List<IXmlHistoricoFaturamento> historicoFaturamento );

}
