/*
 * Adds NFCom identification elements on top of IXmlDFe: a billing type held as a Byte and also
 * readable as a TipoFaturamento, and an optional prepaid indicator.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoFaturamento;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;

import java.util.Optional;

public interface IXmlIdentificacaoNfCom extends IXmlDFe {
	/* Elementos */
	Byte getTipoFaturamento();
	void setTipoFaturamento(Byte tipoFaturamento);
	TipoFaturamento getTipoFaturamentoType();
	Optional<Byte> getIndicadorPrePago();
	void setIndicadorPrePago(Byte indicadorPrePago);
}
