/*
 * Holds one element, the local operator's NFCom access key, typed as ChaveAcessoNfCom rather than
 * a String.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNfCom;

public interface IXmlInfCofaturamentoNfCom {
	/* Elementos */
	ChaveAcessoNfCom getChaveAcessoOperadoraLocal();
	void setChaveAcessoOperadoraLocal(ChaveAcessoNfCom chaveAcessoOperadoraLocal);
}
