/*
 * Marks events of the CTe model; it adds nothing to IEventoDFe.
 */
package br.com.zenmeren.model.cte;

import br.com.zenmeren.model.dfe.IEventoDFe;

public interface IEventoCTe extends IEventoDFe {
}
