/*
 * Mutable holder for the values of one record, all ten kept as Strings and exposed through plain
 * getters and setters. No field is parsed, checked or derived from another, so callers must supply
 * text already in the form the output expects.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados;

public class Gn31 {

	/**
	 * Every field starts as null and stays null until its setter is called.
	 */
	private String discriminacaoServico;
	private String quantidade;
	/**
	 * Numeric-looking values such as valorUnitario, valorTotal, aliquota and desconto are stored
	 * as text, so no rounding or decimal-separator handling happens here.
	 */
	private String valorUnitario;
	/**
	 * Nothing here keeps valorTotal consistent with quantidade times valorUnitario or with
	 * desconto; callers must set each one themselves.
	 */
	private String valorTotal;
	private String tributavel;
	private String codigoAtividade;
	private String aliquota;
	private String impostoRetido;
	private String unidade;
	private String desconto;

	public String getDiscriminacaoServico() {
		return discriminacaoServico;
	}

	public void setDiscriminacaoServico(String discriminacaoServico) {
		this.discriminacaoServico = discriminacaoServico;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public String getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getTributavel() {
		return tributavel;
	}

	public void setTributavel(String tributavel) {
		this.tributavel = tributavel;
	}

	public String getCodigoAtividade() {
		return codigoAtividade;
	}

	public void setCodigoAtividade(String codigoAtividade) {
		this.codigoAtividade = codigoAtividade;
	}

	public String getAliquota() {
		return aliquota;
	}

	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}

	public String getImpostoRetido() {
		return impostoRetido;
	}

	public void setImpostoRetido(String impostoRetido) {
		this.impostoRetido = impostoRetido;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String desconto) {
		this.desconto = desconto;
	}

}
