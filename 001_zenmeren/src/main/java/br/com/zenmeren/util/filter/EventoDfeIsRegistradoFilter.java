/*
 * Accepts a DFe event document only when the document, its event and the event's status code are
 * all present and that status reports the event as registered; any missing link yields false
 * instead of an exception.
 */
package br.com.zenmeren.util.filter;

import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;

import java.util.function.Predicate;

public class EventoDfeIsRegistradoFilter implements Predicate<DocumentoEventoDFe<? extends EventoDFe>> {
    @Override
    public boolean test(DocumentoEventoDFe<? extends EventoDFe> documentoEventoDFe) {
        if (documentoEventoDFe == null || !eventoNotEmpty(documentoEventoDFe)) {
            return false;
        }
        return documentoEventoDFe.getEventoDFe().getCstatType().isEventoRegistrado();
    }

    private boolean eventoNotEmpty(DocumentoEventoDFe<? extends EventoDFe> documentoEventoDFe) {
        return documentoEventoDFe.getEventoDFe() != null && documentoEventoDFe.getEventoDFe().getCstatType() != null;
    }
}
