package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao;

/**
 * Mutable holder for four Strings: cfps, numeroAedf, identificacao and cst. Each is exposed
 * through a plain getter and setter, with no parsing, validation or defaulting, so null remains
 * null.
 */
public class Gn14 {
	private String cfps;
	private String numeroAedf;
	private String identificacao;
	private String cst;

	public String getCfps() {
		return cfps;
	}

	public void setCfps(String cfps) {
		this.cfps = cfps;
	}

	public String getNumeroAedf() {
		return numeroAedf;
	}

	public void setNumeroAedf(String numeroAedf) {
		this.numeroAedf = numeroAedf;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

}
