/*
 * Extends the shared issuer details with NFCom-only elements: an optional virtual state
 * registration and a tax regime code.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.RegimeTributario;
import br.com.zenmeren.model.dfe.support.IDetalhesEmitente;

import java.util.Optional;

public interface IDetalhesEmitenteNFCom extends IDetalhesEmitente {
	/* Elementos */
	Optional<String> getInscricaoEstadualVirtual();
	void setInscricaoEstadualVirtual(String inscricaoEstadualVirtual);
	Byte getRegimeTributario();
	void setRegimeTributario(Byte regimeTributario);
	/**
	 * Typed read of the regime. Writes go only through the Byte setter.
	 */
	RegimeTributario getRegimeTributarioType();
}
