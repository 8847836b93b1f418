/*
 * Marks events of the CFe model; it adds nothing to IEventoDFe.
 */
package br.com.zenmeren.model.cfe;

import br.com.zenmeren.model.dfe.IEventoDFe;

public interface IEventoCFe extends IEventoDFe {
}
