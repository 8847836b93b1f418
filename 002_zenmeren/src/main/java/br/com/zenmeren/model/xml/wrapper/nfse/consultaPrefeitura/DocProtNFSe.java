package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;
import br.com.zenmeren.util.Timezone;

import java.util.Date;

/**
 * Protocolo de uma NFS-e obtida na consulta a prefeitura de Sao Paulo. A prefeitura nao devolve protocolo: a NFS-e
 * consultada ja esta autorizada (ou cancelada), e o codigo de verificacao faz o papel do numero de protocolo.
 */
public class DocProtNFSe implements IXmlProtNFSe {

	private static final Integer CSTAT_AUTORIZADA = 100;
	private static final Integer CSTAT_CANCELADA = 101;

	private final IXmlNFSe nfse;

	public DocProtNFSe(final IXmlNFSe nfse) {
		this.nfse = nfse;
	}

	private boolean isCancelada() {
		return nfse instanceof IConsultaPrefeituraSaoPaulo
				&& DocPrefeituraSaoPaulo.STATUS_CANCELADA.equals(((IConsultaPrefeituraSaoPaulo) nfse).getStatus());
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public Integer getCstat() {
		return isCancelada() ? CSTAT_CANCELADA : CSTAT_AUTORIZADA;
	}

	@Override
	public String getXMotivo() {
		return MensagemBuilder.mensagem(getCstat(), MODELO_ME.NFSE).getDescricao();
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return null;
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		return nfse.getTipoAmbienteType();
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return nfse.getChaveAcessoType();
	}

	@Override
	public Date getDataProcessamento() {
		return nfse.getDataEmissao();
	}

	@Override
	public String getTimezoneDataProcessamento() {
		return nfse.getUfRecepcaoType() != null ? Timezone.getTimezone(nfse.getUfRecepcaoType().getTimezone()) : null;
	}

	@Override
	public String getNumeroProtocolo() {
		return nfse.getCodigoVerificacao();
	}

	@Override
	public String getDigestValue() {
		return null;
	}

	@Override
	public Long getNumero() {
		return nfse.getNumero();
	}

	@Override
	public Date getDataEmissao() {
		return nfse.getDataEmissao();
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// Nao existe xml de protocolo na consulta da prefeitura
		return null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return nfse.getVersaoType();
	}
}
