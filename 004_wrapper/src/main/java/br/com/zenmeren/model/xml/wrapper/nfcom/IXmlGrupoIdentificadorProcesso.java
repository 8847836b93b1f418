/*
 * Pairs a process number with a type held as a Byte. The type is also readable, without a setter,
 * as a TipoProcesso.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoProcesso;

public interface IXmlGrupoIdentificadorProcesso {
	/* Elementos */
	Byte getTipoProcesso();
	void setTipoProcesso(Byte tipoProcesso);
	TipoProcesso getTipoProcessoType();
	String getNumeroProcesso();
	void setNumeroProcesso(String numeroProcesso);
}
