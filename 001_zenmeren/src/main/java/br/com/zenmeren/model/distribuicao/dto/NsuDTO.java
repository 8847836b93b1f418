/*
 * Immutable, serializable carrier for one NSU gap reported by
 * RetornoDistribuicaoRepository.listarFalhasNSU.
 */
package br.com.zenmeren.model.distribuicao.dto;

import java.io.Serializable;

public class NsuDTO implements Serializable {

	private static final long serialVersionUID = 2966227843352438316L;

	private final Long id;
	private final Long nsu;
	private final Integer modelo;
	private final Integer ambiente;
	private final String documentoInteressado;

	/**
	 * The argument order must match the select new expression in listarFalhasNSU, which passes the
	 * row id, nsu minus one, and the parent's modelo, ambiente and cnpj, in that order; reordering
	 * either side breaks the query.
	 */
	public NsuDTO(Long id, Long nsu, Integer modelo, Integer ambiente, String documentoInteressado) {
		super();
		this.id = id;
		this.nsu = nsu;
		this.modelo = modelo;
		this.ambiente = ambiente;
		this.documentoInteressado = documentoInteressado;
	}

	public Long getId() {
		return id;
	}

	public Long getNsu() {
		return nsu;
	}

	public Integer getModelo() {
		return modelo;
	}

	public Integer getAmbiente() {
		return ambiente;
	}

	public String getDocumentoInteressado() {
		return documentoInteressado;
	}

}
