/*
 * Joins the shared document contract with recipient, contingency, access-point and QR code data,
 * and adds only a settable Short purpose code.
 */
package br.com.zenmeren.model.nf3e;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.IContingencia;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.dfe.support.IQrCode;
import br.com.zenmeren.model.nf3e.support.IAcessante;

public interface INf3e extends IDFe, IDestinatario, IContingencia, IAcessante, IQrCode {

	Short getFinalidade();

	void setFinalidade(Short finalidade);
}
