/*
 * Joins the shared document contract with recipient, contingency and QR code data, and adds a
 * settable Short purpose code. Unlike INf3e, it has no access-point data.
 */
package br.com.zenmeren.model.nfecom;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.IContingencia;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.dfe.support.IQrCode;

public interface INfCom extends IDFe, IDestinatario, IContingencia, IQrCode {

	
	// 16.14	Finalidade da NF-Com
	/**
	 * 1=Normal;
	 * 2=Complementar;
	 * 3=Ajuste;
	 * 4=Devolução
	 */
	Short getFinalidade();

	/**
	 * Takes the same codes that getFinalidade lists above.
	 */
	void setFinalidade(Short finalidade);
}
