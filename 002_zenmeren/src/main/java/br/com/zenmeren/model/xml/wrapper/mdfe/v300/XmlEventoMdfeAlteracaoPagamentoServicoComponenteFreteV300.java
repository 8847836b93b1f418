/*
 * Adapts one Comp element of the MDFe 3.00 payment alteration event to
 * IXmlMDFeComponentePagamentoFrete, reading and writing its type, value and description directly
 * on the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.inf.portalfiscal.mdfe3_00.EvAlteracaoPagtoServMDFeDocument;

import java.math.BigDecimal;

public class XmlEventoMdfeAlteracaoPagamentoServicoComponenteFreteV300 implements IXmlMDFeComponentePagamentoFrete {

	/**
	 * Every accessor reads or writes this element in place.
	 */
	private final EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.Comp comp;

	XmlEventoMdfeAlteracaoPagamentoServicoComponenteFreteV300(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.Comp comp) {
		this.comp = comp;
	}


	public String getTipoComponente() {
		return comp.getTpComp().toString();
	}


	public void setTipoComponente(String tipoComponente) {
		// The type is stored as its schema enum, looked up from the string code.
		comp.setTpComp(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.Comp.TpComp.Enum.forString(tipoComponente));
	}


	public BigDecimal getValorComponente() {
		// The vComp decimal text is parsed exactly, so "1500.00" keeps scale 2.
		return new BigDecimal(comp.getVComp());
	}

	public void setValorComponente(BigDecimal valorComponente) {
		// A null value is passed through to setVComp as null instead of being formatted.
		if (valorComponente != null) {
			comp.setVComp(valorComponente.toString());
		} else {
			comp.setVComp(null);
		}
	}


	public String getDescricaoComponente() {
		return comp.getXComp();
	}


	public void setDescricaoComponente(String descricaoComponente) {
		comp.setXComp(descricaoComponente);
	}

}
