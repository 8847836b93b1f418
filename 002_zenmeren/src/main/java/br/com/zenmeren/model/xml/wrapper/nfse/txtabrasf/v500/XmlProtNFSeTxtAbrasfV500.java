/*
 * Implements the NFSe protocol interface with no fields and no declared constructor. Every getter
 * returns null, so the instance carries no protocol data.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;

import java.util.Date;

public class XmlProtNFSeTxtAbrasfV500 implements IXmlProtNFSe {
	public String getId() {
		return null;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return null;
	}

	public String getVersaoAplicativoSefaz() {
		return null;
	}

	public IChaveAcesso getChaveAcessoType() {
		return null;
	}

	/**
	 * Returns null, as does getDataEmissao; callers must null-check dates before formatting or
	 * comparing them.
	 */
	@Override
	public Date getDataProcessamento() {
		return null;
	}

	public String getTimezoneDataProcessamento() {
		return null;
	}

	public String getNumeroProtocolo() {
		return null;
	}

	@Override
	public String getDigestValue() {
		return null;
	}

	/**
	 * Both the numeric status and the Mensagem form from getCstatType return null.
	 */
	public Integer getCstat() {
		return null;
	}

	public String getXMotivo() {
		return null;
	}

	@Override
	public Mensagem getCstatType() {
		return null;
	}

	@Override
	public String getXmlText() {
		return null;
	}

	public String getXmlText(boolean xmlDecl) {
		return null;
	}

	public String getVersao() {
		return null;
	}

	public VERSAO_ME getVersaoType() {
		return null;
	}

	public Long getNumero() {
		return null;
	}

	public Date getDataEmissao() {
		return null;
	}
}
