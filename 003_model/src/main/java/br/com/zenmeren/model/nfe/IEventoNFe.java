/*
 * Extends IEventoDFe with a batch identifier, read as a string.
 */
package br.com.zenmeren.model.nfe;

import br.com.zenmeren.model.dfe.IEventoDFe;

public interface IEventoNFe extends IEventoDFe {

	String getIdLote();

}
