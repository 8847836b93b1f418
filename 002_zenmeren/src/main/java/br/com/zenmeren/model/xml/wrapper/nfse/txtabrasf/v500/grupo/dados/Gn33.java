/*
 * Holds one String, observacoesOutrasInformacoesComplementares, through a plain getter and setter
 * that store the value as given, including null or empty text.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn33 {
	private String observacoesOutrasInformacoesComplementares;

	public String getObservacoesOutrasInformacoesComplementares() {
		return observacoesOutrasInformacoesComplementares;
	}

	public void setObservacoesOutrasInformacoesComplementares(String observacoesOutrasInformacoesComplementares) {
		this.observacoesOutrasInformacoesComplementares = observacoesOutrasInformacoesComplementares;
	}
}
