/*
 * Wraps the SCEE consumer group of an NF3e 1.00 around its XMLBeans element. At construction it
 * caches typed views of the element's text fields: the energy-source enum, the installed power as
 * a BigDecimal, and the lists of allocated energy and tariff posts. Getters return these cached
 * values. Setters skip null, blank or empty input, so the previous value stays in place. The
 * generating-unit id is not cached and is read and written directly on the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoFonteEnergia;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsumidorScee;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TFonteEnergia;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TPosTarSimples;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.StringEnumAbstractBase;

public class XmlConsumidorSceeV100 implements IXmlConsumidorScee {

	/**
	 * The backing XML element that the setters write into.
	 */
	private final TNF3E.InfNF3E.GSCEE.GConsumidor gConsumidor;
	private TipoFonteEnergia tipoFonteEnergia;
	private BigDecimal potenciaInstalada;
	private List<BigDecimal> energiaAlocada;
	private List<TipoPostoTarifario> tipoPostoTarifarioType;

	XmlConsumidorSceeV100(@Nonnull TNF3E.InfNF3E.GSCEE.GConsumidor gConsumidor) {
		// Rejects null before initObjects dereferences the element.
		Args.notNull(gConsumidor, "Grupo do consumidor");
		this.gConsumidor = gConsumidor;

		initObjects();
	}


	private void initObjects() {
		// The schema enum text is parsed as a byte code; for example, "1" becomes 1 and then
		// TipoFonteEnergia.fromCodigo(1). Text that is not numeric throws NumberFormatException.
		tipoFonteEnergia = TipoFonteEnergia.fromCodigo(Byte.parseByte(gConsumidor.getTpFonteEnergia().toString()));
		// Parsing as BigDecimal keeps the element's scale, and text that is not numeric throws
		// NumberFormatException.
		potenciaInstalada = new BigDecimal(gConsumidor.getVPotInst());
		// Each allocated-energy string becomes a BigDecimal, and the element's order is kept.
		energiaAlocada = Arrays.stream(gConsumidor.getEnerAlocArray()).map(BigDecimal::new).collect(Collectors.toList());

		// Each tariff-post enum goes through its text, then a byte code, then the domain enum,
		// with order kept.
		tipoPostoTarifarioType = Arrays.stream(gConsumidor.getTpPosTarArray())
				.map(StringEnumAbstractBase::toString)
				.map(Byte::parseByte)
				.map(TipoPostoTarifario::fromCodigo)
				.collect(Collectors.toList());
	}


	@Override
	public String getCodigoUnicoUnidadeGeradora() {
		return gConsumidor.getIdAcessGer();
	}


	@Override
	public void setCodigoUnicoUnidadeGeradora(String codigoUnicoUnidadeGeradora) {
		// Blank or null input is ignored, so the element keeps its current id.
		if (StringUtils.isNotBlank(codigoUnicoUnidadeGeradora)) {
			gConsumidor.setIdAcessGer(codigoUnicoUnidadeGeradora);
		}
	}


	@Override
	public BigDecimal getPotenciaInstalada() {
		return potenciaInstalada;
	}


	@Override
	public void setPotenciaInstalada(BigDecimal potenciaInstalada) {
		if (potenciaInstalada != null) {
			this.potenciaInstalada = potenciaInstalada;
			// BigDecimal.toString preserves scale, so 12.50 is written as "12.50".
			gConsumidor.setVPotInst(potenciaInstalada.toString());
		}
	}


	@Override
	public Byte getTipoFonteEnergia() {
		// Returns the code of the cached enum, not a value read from the element.
		return tipoFonteEnergia.getCodigo();
	}


	@Override
	public void setTipoFonteEnergia(Byte tipoFonteEnergia) {
		if (tipoFonteEnergia != null) {
			this.tipoFonteEnergia = TipoFonteEnergia.fromCodigo(tipoFonteEnergia);
			// The byte's decimal text selects the schema value; for example, 2 selects "2".
			gConsumidor.setTpFonteEnergia(TFonteEnergia.Enum.forString(tipoFonteEnergia.toString()));
		}
	}


	@Override
	public TipoFonteEnergia getTipoFonteEnergiaType() {
		return tipoFonteEnergia;
	}


	@Override
	public List<BigDecimal> getEnergiaAlocada() {
		return energiaAlocada;
	}


	@Override
	public void setEnergiaAlocada(List<BigDecimal> energiaAlocada) {
		// Null or empty input is ignored, so the current list is kept.
		if (CollectionUtils.isNotEmpty(energiaAlocada)) {
			this.energiaAlocada = energiaAlocada;
		}
	}


	@Override
	public List<Byte> getTipoPostoTarifario() {
		// The codes are rebuilt into a new list on each call.
		return tipoPostoTarifarioType.stream().map(TipoPostoTarifario::getCodigo).collect(Collectors.toList());
	}


	@Override
	public void setTipoPostoTarifario(List<Byte> tipoPostoTarifario) {
		if (CollectionUtils.isNotEmpty(tipoPostoTarifario)) {
			// The cache and the element are both rebuilt from the same input list, in the same
			// order; for example, [1, 2] becomes enums for codes 1 and 2 and schema values "1" and
			// "2".
			this.tipoPostoTarifarioType = tipoPostoTarifario.stream().map(TipoPostoTarifario::fromCodigo).collect(Collectors.toList());

			gConsumidor.setTpPosTarArray(tipoPostoTarifario.stream()
					.map(Object::toString)
					.map(TPosTarSimples.Enum::forString)
					.collect(Collectors.toList())
					.toArray(new TPosTarSimples.Enum[0]));
		}
	}


	@Override
	public List<TipoPostoTarifario> getTipoPostoTarifarioType() {
		return tipoPostoTarifarioType;
	}
}
