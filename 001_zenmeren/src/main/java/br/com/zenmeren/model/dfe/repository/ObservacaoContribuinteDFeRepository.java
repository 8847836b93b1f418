/*
 * Lists the contributor observations linked to a DFe id, for whichever entity type a sub-interface
 * binds.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface ObservacaoContribuinteDFeRepository<E extends ObservacaoContribuinteDFe<?>>
        extends CustomRepository<E> {

    /**
     * #{#entityName} becomes the bound entity's name; the list is empty when the DFe has no
     * observations.
     */
    @Query("select obs from #{#entityName} obs where dfe.id = :dfeId")
    List<E> listByDFeId(@Param("dfeId") Long dfeId);

}
