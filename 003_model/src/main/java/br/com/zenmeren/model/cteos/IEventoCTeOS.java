/*
 * Marks events of the CTeOS model; it adds nothing to IEventoDFe.
 */
package br.com.zenmeren.model.cteos;

import br.com.zenmeren.model.dfe.IEventoDFe;

public interface IEventoCTeOS extends IEventoDFe {
}
