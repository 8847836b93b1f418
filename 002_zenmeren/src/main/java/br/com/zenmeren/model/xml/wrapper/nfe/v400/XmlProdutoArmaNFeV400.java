/*
 * Exposes the weapon detail element of a version 4.00 invoice product through IXmlProdutoArmaNFe,
 * with the type held as a schema enum and the other fields as plain strings read from and written
 * to that element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlProdutoArmaNFeV400 implements IXmlProdutoArmaNFe {

	private TNFe.InfNFe.Det.Prod.Arma arma;

	XmlProdutoArmaNFeV400(final TNFe.InfNFe.Det.Prod.Arma arma){
		this.arma = arma;
	}
	
	@Override
	public String getTpArma() {
		// Assumes the weapon type is set, since its enum is turned into text without a null check.
		return this.arma.getTpArma().toString();
	}

	public void setTpArma(String tpArma) {
		// The given text has to match one of the schema's weapon type values.
		this.arma.setTpArma(TNFe.InfNFe.Det.Prod.Arma.TpArma.Enum.forString(tpArma));
	}

	@Override
	public String getNumeroSerie() {
		return this.arma.getNSerie();
	}

	public void setNumeroSerie(String numeroSerie) {
		this.arma.setNSerie(numeroSerie);
	}

	@Override
	public String getNumeroCano() {
		return this.arma.getNCano();
	}

	public void setNumeroCano(String numeroCano) {
		this.arma.setNCano(numeroCano);
	}

	@Override
	public String getDescricao() {
		return this.arma.getDescr();
	}

	public void setDescricao(String descricao) {
		this.arma.setDescr(descricao);
	}
	

}
