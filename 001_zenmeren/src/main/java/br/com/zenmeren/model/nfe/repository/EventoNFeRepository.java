/*
 * Repository for EventoNFe that adds one lookup for the newest registered event of given types.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.EventoNFe;

import java.util.List;

public interface EventoNFeRepository extends EventoDFeRepository<EventoNFe> {

    /**
     * Among events with a non-null protocoloRegistro, this access key and a tipoEvento in the
     * list, returns the one with the latest dataRegistroEvento, or null.
     */
    public EventoNFe findFirstByProtocoloRegistroIsNotNullAndChaveAcessoAndTipoEventoInOrderByDataRegistroEventoDesc(String chaveAcesso, List<Long> tipoEvento);
}
