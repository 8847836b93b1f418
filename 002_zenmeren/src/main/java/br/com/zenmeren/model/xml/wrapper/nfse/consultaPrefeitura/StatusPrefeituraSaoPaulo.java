package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

import br.gov.sp.prefeitura.nfe.tipos.TpEvento;

/**
 * Alerta ou erro (tpEvento) devolvido no retorno da consulta de NFS-e da prefeitura de Sao Paulo.
 */
public class StatusPrefeituraSaoPaulo implements StatusConsultaPrefeituraSaoPaulo {

	private final Integer cstat;
	private final String descricao;
	private final String tipoStatus;

	public StatusPrefeituraSaoPaulo(final TpEvento evento, final String tipoStatus) {
		this.cstat = evento != null ? Integer.valueOf(evento.getCodigo()) : null;
		this.descricao = evento != null ? evento.getDescricao() : null;
		this.tipoStatus = tipoStatus;
	}

	@Override
	public Integer getCstat() {
		return cstat;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String getTipoStatus() {
		return tipoStatus;
	}
}
