/*
 * Mutable holder for a single String, descricaoNaturezaOperacao, with a plain getter and setter
 * that store it as given, including null.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn23 {
	private String descricaoNaturezaOperacao;

	public String getDescricaoNaturezaOperacao() {
		return descricaoNaturezaOperacao;
	}

	public void setDescricaoNaturezaOperacao(String descricaoNaturezaOperacao) {
		this.descricaoNaturezaOperacao = descricaoNaturezaOperacao;
	}

}
