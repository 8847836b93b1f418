/*
 * Exposes one payment component (type code, value and description) of the MDF-e payment-operation
 * event. It reads and writes the given Comp element directly, converting between the decimal
 * strings held in XML and BigDecimal.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.inf.portalfiscal.mdfe3_00.EvPagtoOperMDFeDocument;

import java.math.BigDecimal;

public class XmlEventoMDFeComponentePagamentoFreteV300 implements IXmlMDFeComponentePagamentoFrete {
	
	private final EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.Comp comp;
	
	XmlEventoMDFeComponentePagamentoFreteV300(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.Comp comp) {
		this.comp = comp;
	}

	@Override
	public String getTipoComponente() {
		return this.comp.getTpComp().toString();
	}

	/**
	 * The argument must match one of the schema's tpComp codes to be mapped to an enum value.
	 */
	@Override
	public void setTipoComponente(String tipoComponente) {
		this.comp.setTpComp(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.Comp.TpComp.Enum.forString(tipoComponente));
	}

	/**
	 * Parses the stored decimal text, so vComp must be present; for example, "150.00" gives 150.00
	 * with scale 2.
	 */
	@Override
	public BigDecimal getValorComponente() {
		return new BigDecimal(this.comp.getVComp());
	}

	/**
	 * Writes the plain BigDecimal text; a null argument is passed through to setVComp.
	 */
	@Override
	public void setValorComponente(BigDecimal valorComponente) {
		if (valorComponente != null)
			this.comp.setVComp(valorComponente.toString());
		else
			this.comp.setVComp(null);
	}

	@Override
	public String getDescricaoComponente() {
		return this.comp.getXComp();
	}

	@Override
	public void setDescricaoComponente(String descricaoComponente) {
		this.comp.setXComp(descricaoComponente);
	}

}
