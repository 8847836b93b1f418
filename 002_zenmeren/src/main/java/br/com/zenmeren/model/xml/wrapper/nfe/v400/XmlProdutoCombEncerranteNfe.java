/*
 * Read-only view of a fuel product's meter-reading group that returns the nozzle, pump and tank
 * numbers and the start and end readings just as the schema object holds them.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombEncerranteNfe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoCombEncerranteNfe implements IXmlProdutoCombEncerranteNfe {

	private TNFe.InfNFe.Det.Prod.Comb.Encerrante encerrante;

	public XmlProdutoCombEncerranteNfe(final TNFe.InfNFe.Det.Prod.Comb.Encerrante encerrante) {
		this.encerrante = encerrante;
	}

	@Override
	public String getNBico() {
		return this.encerrante.getNBico();
	}

	@Override
	public String getNBomba() {
		return this.encerrante.getNBomba();
	}

	@Override
	public String getNTanque() {
		return this.encerrante.getNTanque();
	}

	@Override
	public String getVEncIni() {
		return this.encerrante.getVEncIni();
	}

	@Override
	public String getVEncFin() {
		return this.encerrante.getVEncFin();
	}

}
