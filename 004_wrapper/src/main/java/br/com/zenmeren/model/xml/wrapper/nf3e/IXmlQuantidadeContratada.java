/*
 * Describes one contracted quantity: a reference number, plus the contracted quantity type and
 * tariff post, each a Byte with a read-only enum view. It also holds the contracted amount as a
 * BigDecimal.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrandezaContratada;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;

import java.math.BigDecimal;

@Unfinished
public interface IXmlQuantidadeContratada {

	public String getNumeroReferencia();

	public void setNumeroReferencia( String numeroReferencia );

	/**
	 * Raw code. getTipoGrandezaContratadaType reads the same field as an enum and has no setter,
	 * so changes go through this Byte setter.
	 */
	public Byte getTipoGrandezaContratada();

	public void setTipoGrandezaContratada( Byte tipoGrandezaContratada );

	public TipoGrandezaContratada getTipoGrandezaContratadaType();

	public Byte getTipoPostoTarifarioContratado();

	public void setTipoPostoTarifarioContratado( Byte tipoPostoTarifarioContratado );

	public TipoPostoTarifario getTipoPostoTarifarioContratadoType();

	public BigDecimal getQuantidadeUnidadeContratada();

	public void setQuantidadeUnidadeContratada( BigDecimal quantidadeUnidadeContratada );

}
