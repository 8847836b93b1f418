/*
 * Repository for stored CTeOS event documents; findByEventoDFe derives a lookup of the document
 * linked to one EventoCTeOS.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.DocumentoEventoCTeOS;
import br.com.zenmeren.model.entidades.cteos.EventoCTeOS;

public interface DocumentoEventoCTeOSRepository extends DocumentoEventoDFeRepository<DocumentoEventoCTeOS> {
	
	public DocumentoEventoCTeOS findByEventoDFe(EventoCTeOS eventoDFe);

}
