/*
 * Repository for MinutaNfe on the project's CustomRepository base, with a batch lookup by id.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.entidades.nfe.minuta.MinutaNfe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

public interface MinutaNfeRepository extends CustomRepository<MinutaNfe> {

    /**
     * Ids that have no row are simply absent from the returned list.
     */
    List<MinutaNfe> findByIdIn(Collection<Long> ids);

}
