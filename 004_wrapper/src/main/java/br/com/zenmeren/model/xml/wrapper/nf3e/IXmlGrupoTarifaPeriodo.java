/*
 * Describes one tariff-period group of an NF3e wrapper. It holds the start and end dates the
 * tariff applies to, and the regulatory act that set it, given by type, number and year. It also
 * holds the tariff type, the tariff post and the unit of measure, a homologated value, and an
 * optional applied value with a reason for any difference. Each coded field is read and written as
 * a raw Byte and is paired with a getter that returns the matching enum.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoDiferencaTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoAtoAneel;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoTarifa;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

public interface IXmlGrupoTarifaPeriodo {

	public Date getDataInicioAplicacaoTarifa();

	public void setDataInicioAplicacaoTarifa( Date dataInicioAplicacaoTarifa );

	public Date getDataFimAplicacaoTarifa();

	public void setDataFimAplicacaoTarifa( Date dataFimAplicacaoTarifa );

	/**
	 * Raw act-type code. getTipoAtoAneelType reads the same field as an enum and has no setter, so
	 * the field is changed only through this Byte setter.
	 */
	public Byte getTipoAtoAneel();

	public void setTipoAtoAneel( Byte tipoAtoAneel );

	public TipoAtoAneel getTipoAtoAneelType();

	public String getNumeroAtoAneel();

	public void setNumeroAtoAneel( String numeroAtoAneel );

	public Short getAnoAtoAneel();

	public void setAnoAtoAneel( Short anoAtoAneel );

	public Byte getTipoTarifa();

	public void setTipoTarifa( Byte tipoTarifa );

	public TipoTarifa getTipoTarifaType();

	public Byte getTipoPostoTarifario();

	public void setTipoPostoTarifario( Byte tipoPostoTarifario );

	public TipoPostoTarifario getTipoPostoTarifarioType();

	public Byte getUnidadeDeMedida();

	public void setUnidadeDeMedida( Byte unidadeDeMedida );

	public UnidadeBasicaDeMedida getUnidadeDeMedidaType();

	public BigDecimal getValorTarifaHomologada();

	public void setValorTarifaHomologada( BigDecimal valorTarifaHomologada );

	/**
	 * The applied value and the difference reason are the only Optional getters in this group, so
	 * only they are expected to be absent. Their setters still take plain values rather than
	 * Optional.
	 */
	public Optional<BigDecimal> getValorTarifaAplicada();

	public void setValorTarifaAplicada( BigDecimal valorTarifaAplicada );

	public Optional<Byte> getMotivoDiferencaTarifaria();

	public void setMotivoDiferencaTarifaria( Byte motivoDiferencaTarifaria );

	public Optional<MotivoDiferencaTarifaria> getMotivoDiferencaTarifariaType();

}
