/*
 * Marker type for MDFe events; it adds nothing beyond IEventoDFe.
 */
package br.com.zenmeren.model.mdfe;

import br.com.zenmeren.model.dfe.IEventoDFe;

public interface IEventoMDFe extends IEventoDFe {

}
