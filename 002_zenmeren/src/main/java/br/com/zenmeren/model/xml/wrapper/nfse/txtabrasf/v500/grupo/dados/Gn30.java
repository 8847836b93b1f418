/*
 * Holds one String, discriminacao, set and read as given with no checks or formatting.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn30 {
	private String discriminacao;

	public String getDiscriminacao() {
		return discriminacao;
	}

	public void setDiscriminacao(String discriminacao) {
		this.discriminacao = discriminacao;
	}

}
