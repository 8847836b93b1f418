/*
 * Holds a reimbursement group for an NFCom wrapper: a type code, a reference date, and an optional
 * protocol, process number and note.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoRessarcimento;

import java.util.Date;
import java.util.Optional;

public interface IXmlGrupoRessarcimentoNfCom {
	/* Elementos */
	Byte getTipoRessarcimento();
	/**
	 * Typed read of the Byte code. There is no enum setter, so writes use setTipoRessarcimento.
	 */
	TipoRessarcimento getTipoRessarcimentoType();
	void setTipoRessarcimento(Byte tipoRessarcimento);
	Date getDataReferencia();
	void setDataReferencia(Date dataReferencia);
	Optional<String> getNumeroProtocolo();
	void setNumeroProtocolo(String numeroProtocolo);
	Optional<String> getNumeroProcesso();
	void setNumeroProcesso(String numeroProcesso);
	Optional<String> getObservacao();
	void setObservacao(String observacao);
}
