/*
 * Describes one measurement: a required number, an optional contract number and an optional
 * measure group. It also holds an optional no-reading reason, kept as a Byte with an Optional enum
 * view that has no setter.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoMotivoNaoLeitura;

import java.util.Optional;

public interface IXmlMedicao {

	public String getNumeroMedicao();

	public void setNumeroMedicao( String numeroMedicao );

	public Optional<String> getNumeroContrato();

	public void setNumeroContrato( String numeroContrato );

	public Optional<IXmlGrupoMedida> getGrupoMedida();

	public void setGrupoMedida( IXmlGrupoMedida grupoMedida );

	public Optional<Byte> getTipoMotivoNaoLeitura();

	public void setTipoMotivoNaoLeitura( Byte tipoMotivoNaoLeitura );

	public Optional<TipoMotivoNaoLeitura> getTipoMotivoNaoLeituraType();

}
