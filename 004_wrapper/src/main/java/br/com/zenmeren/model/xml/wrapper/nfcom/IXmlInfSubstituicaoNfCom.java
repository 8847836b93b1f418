/*
 * Declares a read/write view of an NFCom substitution group: the original access key as an
 * attribute, plus the referenced invoice and a substitution reason code as elements.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.MotivoSubstituicao;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNfCom;

public interface IXmlInfSubstituicaoNfCom {
	/* Atributos */
	ChaveAcessoNfCom getChaveAcessoOriginal();
	void setChaveAcessoOriginal(ChaveAcessoNfCom chaveAcessoOriginal);
	/* Elementos */
	IXmlNfReferenciadaNfCom getNfReferenciada();
	void setXmlNfReferenciada(IXmlNfReferenciadaNfCom xmlNfReferenciada);
	Byte getMotivoSubstituicao();
	void setMotivoSubstituicao(Byte motivoSubstituicao);
	/**
	 * Read-only enum view of the reason; to change the reason, use the Byte setter.
	 */
	MotivoSubstituicao getMotivoSubstituicaoType();
}
