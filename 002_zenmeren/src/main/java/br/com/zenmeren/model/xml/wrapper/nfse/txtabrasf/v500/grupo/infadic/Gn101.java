package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.infadic;

/**
 * Holds five Strings for numNfse, codVerificacao, dataEmissaoNfse, dataCancelamento and
 * numNfseSubstituida, each with a plain getter and setter. Dates and numbers are kept as text, so
 * no format is checked or converted here.
 */
public class Gn101 {
	private String numNfse;
	private String codVerificacao;
	/**
	 * Because both dates are plain Strings, callers must supply them already in whatever format
	 * the consumer of this object expects.
	 */
	private String dataEmissaoNfse;
	private String dataCancelamento;
	private String numNfseSubstituida;

	public String getNumNfse() {
		return numNfse;
	}

	public void setNumNfse(String numNfse) {
		this.numNfse = numNfse;
	}

	public String getCodVerificacao() {
		return codVerificacao;
	}

	public void setCodVerificacao(String codVerificacao) {
		this.codVerificacao = codVerificacao;
	}

	public String getDataEmissaoNfse() {
		return dataEmissaoNfse;
	}

	public void setDataEmissaoNfse(String dataEmissaoNfse) {
		this.dataEmissaoNfse = dataEmissaoNfse;
	}

	public String getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public String getNumNfseSubstituida() {
		return numNfseSubstituida;
	}

	public void setNumNfseSubstituida(String numNfseSubstituida) {
		this.numNfseSubstituida = numNfseSubstituida;
	}
}
