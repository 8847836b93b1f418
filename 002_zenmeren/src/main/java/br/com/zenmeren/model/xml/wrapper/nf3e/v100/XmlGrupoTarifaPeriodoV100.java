/*
 * Wraps the GTarif element of an NF3e item detail and caches its dates, act data, coded values and
 * amounts as typed fields. initObjects runs once from the constructor. It converts every required
 * value and, when present, the two optional ones, and afterwards the getters answer from the
 * cache. Setters store the new typed value and write its text form back into the element. Nine
 * setters ignore null, while the applied-tariff value and the difference reason can be cleared
 * with null.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoDiferencaTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoAtoAneel;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoTarifa;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoTarifaPeriodo;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nf3e1_00.TAtoANEEL;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TTarifa;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import javax.annotation.Nonnull;

import static br.com.zenmeren.util.Args.notNull;
import static java.util.Optional.empty;
import static java.util.Optional.of;
import static java.util.Optional.ofNullable;

public class XmlGrupoTarifaPeriodoV100 implements IXmlGrupoTarifaPeriodo {
	/**
	 * Stored without copying; every setter writes into this element.
	 */
	private final TNF3E.InfNF3E.NFdet.Det.DetItem.GTarif gTarif;

	/**
	 * Filled once from gTarif, so later direct edits of the element are not reflected here.
	 */
	private Date dataInicioAplicacaoTarifa;
	private Date dataFimAplicacaoTarifa;
	private TipoAtoAneel tipoAtoAneelType;
	private String numeroAtoAneel;
	private Short anoAtoAneel;
	private TipoTarifa tipoTarifaType;
	private TipoPostoTarifario tipoPostoTarifarioType;
	private UnidadeBasicaDeMedida unidadeDeMedidaType;
	private BigDecimal valorTarifaHomologada;
	private BigDecimal valorTarifaAplicada;
	private MotivoDiferencaTarifaria motivoDiferencaTarifariaType;

	XmlGrupoTarifaPeriodoV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.GTarif gTarif) {
		// A null element is rejected before initObjects reads from the stored field.
		notNull(gTarif, "gTarif");
		this.gTarif = gTarif;
		initObjects();
	}

	private void initObjects() {
		// Dates are converted with Data.asDate, and the setters write them back as yyyy-MM-dd
		// text.
		this.dataInicioAplicacaoTarifa = Data.asDate(this.gTarif.getDIniTarif());

		this.dataFimAplicacaoTarifa = Data.asDate(this.gTarif.getDFimTarif());

		// Each coded value is read as the schema enum's text, parsed with Byte.parseByte and
		// mapped by fromCodigo. For example, text "2" gives byte 2 and the enum constant with that
		// code. Non-numeric text or a number outside -128..127 throws NumberFormatException.
		this.tipoAtoAneelType = TipoAtoAneel.fromCodigo(Byte.parseByte(this.gTarif.getTpAto().toString()));

		this.numeroAtoAneel = this.gTarif.getNAto();

		// Short.valueOf throws NumberFormatException when the year text is not a number within the
		// short range.
		this.anoAtoAneel = Short.valueOf(this.gTarif.getAnoAto());

		this.tipoTarifaType = TipoTarifa.fromCodigo(Byte.parseByte(this.gTarif.getTpTarif().toString()));

		this.tipoPostoTarifarioType =
				TipoPostoTarifario.fromCodigo(Byte.parseByte(this.gTarif.getCPosTarif().toString()));

		this.unidadeDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(Byte.parseByte(this.gTarif.getUMed().toString()));

		this.valorTarifaHomologada = new BigDecimal(this.gTarif.getVTarifHom());

		// Read only when present, so an absent element leaves the field null and the getter
		// returns an empty Optional.
		if (this.gTarif.isSetVTarifAplic()) {
			this.valorTarifaAplicada = new BigDecimal(this.gTarif.getVTarifAplic());
		}

		if (this.gTarif.isSetMotDifTarif()) {
			this.motivoDiferencaTarifariaType =
					MotivoDiferencaTarifaria.fromCodigo(Byte.parseByte(this.gTarif.getMotDifTarif().toString()));
		}
	}

	@Override
	public Date getDataInicioAplicacaoTarifa() {
		return this.dataInicioAplicacaoTarifa;
	}

	@Override
	public void setDataInicioAplicacaoTarifa(Date dataInicioAplicacaoTarifa) {
		// Null is ignored, so the previous date stays in both the cache and the element. The next
		// setter works the same way.
		if (dataInicioAplicacaoTarifa != null) {
			this.dataInicioAplicacaoTarifa = dataInicioAplicacaoTarifa;
			this.gTarif.setDIniTarif(Data.formatar(dataInicioAplicacaoTarifa, "yyyy-MM-dd"));
		}
	}

	@Override
	public Date getDataFimAplicacaoTarifa() {
		return this.dataFimAplicacaoTarifa;
	}

	@Override
	public void setDataFimAplicacaoTarifa(Date dataFimAplicacaoTarifa) {
		if (dataFimAplicacaoTarifa != null) {
			this.dataFimAplicacaoTarifa = dataFimAplicacaoTarifa;
			this.gTarif.setDFimTarif(Data.formatar(dataFimAplicacaoTarifa, "yyyy-MM-dd"));
		}
	}

	@Override
	public Byte getTipoAtoAneel() {
		// Returns the code of the enum cached by initObjects or the setter, not a value read again
		// from the element.
		return this.tipoAtoAneelType.getCodigo();
	}

	@Override
	public void setTipoAtoAneel(Byte tipoAtoAneel) {
		if (tipoAtoAneel != null) {
			// The same Byte is mapped to the project enum directly and, through its decimal text,
			// to the schema enum TAtoANEEL.
			this.tipoAtoAneelType = TipoAtoAneel.fromCodigo(tipoAtoAneel);
			this.gTarif.setTpAto(TAtoANEEL.Enum.forString(tipoAtoAneel.toString()));
		}
	}

	@Override
	public TipoAtoAneel getTipoAtoAneelType() {
		return this.tipoAtoAneelType;
	}

	@Override
	public String getNumeroAtoAneel() {
		return this.numeroAtoAneel;
	}

	@Override
	public void setNumeroAtoAneel(String numeroAtoAneel) {
		if (numeroAtoAneel != null) {
			this.numeroAtoAneel = numeroAtoAneel;
			this.gTarif.setNAto(numeroAtoAneel);
		}
	}

	@Override
	public Short getAnoAtoAneel() {
		return this.anoAtoAneel;
	}

	@Override
	public void setAnoAtoAneel(Short anoAtoAneel) {
		// Null is ignored; a value is written to the element as its decimal text, for example 2024
		// as "2024".
		if (anoAtoAneel != null) {
			this.anoAtoAneel = anoAtoAneel;
			this.gTarif.setAnoAto(anoAtoAneel.toString());
		}
	}

	@Override
	public Byte getTipoTarifa() {
		return this.tipoTarifaType.getCodigo();
	}

	@Override
	public void setTipoTarifa(Byte tipoTarifa) {
		if (tipoTarifa != null) {
			this.tipoTarifaType = TipoTarifa.fromCodigo(tipoTarifa);
			this.gTarif.setTpTarif(TTarifa.Enum.forString(tipoTarifa.toString()));
		}
	}

	@Override
	public TipoTarifa getTipoTarifaType() {
		return this.tipoTarifaType;
	}

	@Override
	public Byte getTipoPostoTarifario() {
		return this.tipoPostoTarifarioType.getCodigo();
	}

	@Override
	public void setTipoPostoTarifario(Byte tipoPostoTarifario) {
		if (tipoPostoTarifario != null) {
			this.tipoPostoTarifarioType = TipoPostoTarifario.fromCodigo(tipoPostoTarifario);
			this.gTarif.setTpTarif(TTarifa.Enum.forString(tipoPostoTarifario.toString()));
		}
	}

	@Override
	public TipoPostoTarifario getTipoPostoTarifarioType() {
		return this.tipoPostoTarifarioType;
	}

	@Override
	public Byte getUnidadeDeMedida() {
		return this.unidadeDeMedidaType.getCodigo();
	}

	@Override
	public void setUnidadeDeMedida(Byte unidadeDeMedida) {
		if (unidadeDeMedida != null) {
			this.unidadeDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(unidadeDeMedida);
			this.gTarif.setUMed(TNF3E.InfNF3E.NFdet.Det.DetItem.GTarif.UMed.Enum.forString(unidadeDeMedida.toString()));
		}
	}

	@Override
	public UnidadeBasicaDeMedida getUnidadeDeMedidaType() {
		return this.unidadeDeMedidaType;
	}

	@Override
	public BigDecimal getValorTarifaHomologada() {
		return this.valorTarifaHomologada;
	}

	@Override
	public void setValorTarifaHomologada(BigDecimal valorTarifaHomologada) {
		if (valorTarifaHomologada != null) {
			this.valorTarifaHomologada = valorTarifaHomologada;
			this.gTarif.setVTarifHom(valorTarifaHomologada.toString());
		}
	}

	@Override
	public Optional<BigDecimal> getValorTarifaAplicada() {
		return ofNullable(this.valorTarifaAplicada);
	}

	@Override
	public void setValorTarifaAplicada(BigDecimal valorTarifaAplicada) {
		// The cache is assigned first, so null clears both the cache and the element. Null is
		// passed to the element setter rather than calling unset.
		this.valorTarifaAplicada = valorTarifaAplicada;
		if (valorTarifaAplicada != null) {
			this.gTarif.setVTarifAplic(valorTarifaAplicada.toString());
		}
		else {
			this.gTarif.setVTarifAplic(null);
		}
	}

	@Override
	public Optional<Byte> getMotivoDiferencaTarifaria() {
		// verificação do enum type, não do elemento XML
		if (this.motivoDiferencaTarifariaType != null) {
			return of(this.motivoDiferencaTarifariaType.getCodigo());
		}
		return empty();
	}

	@Override
	public void setMotivoDiferencaTarifaria(Byte motivoDiferencaTarifaria) {
		// A non-null code is looked up in both enums by its decimal text. Null clears the cache
		// and passes null to the element setter, so both getters then report empty.
		if (motivoDiferencaTarifaria != null) {
			this.motivoDiferencaTarifariaType = MotivoDiferencaTarifaria.fromCodigo(motivoDiferencaTarifaria);
			this.gTarif.setMotDifTarif(TNF3E.InfNF3E.NFdet.Det.DetItem.GTarif.MotDifTarif.Enum.forString(motivoDiferencaTarifaria.toString()));
		}
		else {
			this.motivoDiferencaTarifariaType = null;
			this.gTarif.setMotDifTarif(null);
		}
	}

	@Override
	public Optional<MotivoDiferencaTarifaria> getMotivoDiferencaTarifariaType() {
		return ofNullable(this.motivoDiferencaTarifariaType);
	}
}
