/*
 * Wraps one GGrandFat entry of the TANEEL history and caches its value, unit and day count as Java
 * types. initObjects converts them once from the XML text at construction. Each setter then
 * updates both the cache and the XML so the two stay in step, while the competence field is read
 * and written directly.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrandezaFaturada;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TANEEL;
import br.inf.portalfiscal.nf3e1_00.TUMed;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlGrandezaFaturadaV100 implements IXmlGrandezaFaturada {

	private final TANEEL.GHistFat.GGrandFat grandFat;
	private BigDecimal valorFaturado;
	private UnidadeBasicaDeMedida unidadeBasicaDeMedidaType;
	private Byte quantidadeDias;

	XmlGrandezaFaturadaV100(@Nonnull TANEEL.GHistFat.GGrandFat grandFat) {
		Args.notNull(grandFat, "Grandeza faturada");
		this.grandFat = grandFat;
		initObjects();
	}

	private void initObjects() {
		// Throws if a field is missing or malformed. uMed's string form is parsed as a byte code,
		// so "1" becomes 1, and qtdDias must fit in a byte (-128 to 127), so "30" becomes 30.
		valorFaturado = new BigDecimal(grandFat.getVFat());
		unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(Byte.parseByte(
				grandFat.getUMed().toString()));
		quantidadeDias = Byte.valueOf(grandFat.getQtdDias());
	}

	@Override
	public String getCompetenciaFaturada() {
		return grandFat.getCompetFat();
	}

	@Override
	public void setCompetenciaFaturada(String competenciaFaturada) {
		if (StringUtils.isNotBlank(competenciaFaturada)) {
			grandFat.setCompetFat(competenciaFaturada);
		}
	}

	@Override
	public BigDecimal getValorFaturado() {
		return valorFaturado;
	}

	@Override
	public void setValorFaturado(BigDecimal valorFaturado) {
		if (valorFaturado != null) {
			this.valorFaturado = valorFaturado;
			// The XML receives the value's toString form, so 150.75 is stored as "150.75".
			grandFat.setVFat(valorFaturado.toString());
		}
	}

	@Override
	public Byte getUnidadeBasicaDeMedida() {
		return unidadeBasicaDeMedidaType.getCodigo();
	}

	@Override
	public void setUnidadeBasicaDeMedida(Byte unidadeBasicaDeMedida) {
		if (unidadeBasicaDeMedida != null) {
			this.unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(unidadeBasicaDeMedida);
			// The schema enum is looked up by the same integer code that sets the cached type.
			grandFat.setUMed(TUMed.Enum.forInt(unidadeBasicaDeMedida.intValue()));
		}
	}

	@Override
	public UnidadeBasicaDeMedida getUnidadeBasicaDeMedidaType() {
		return this.unidadeBasicaDeMedidaType;
	}

	@Override
	public Byte getQuantidadeDias() {
		return quantidadeDias;
	}

	@Override
	public void setQuantidadeDias(Byte quantidadeDias) {
		if (quantidadeDias != null) {
			this.quantidadeDias = quantidadeDias;
			grandFat.setQtdDias(quantidadeDias.toString());
		}
	}

}
