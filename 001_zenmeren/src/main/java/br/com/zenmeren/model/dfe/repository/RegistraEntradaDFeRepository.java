/*
 * Fetches the entry registrations linked to a set of DFe rows, through the registroEntrada
 * association of the bound entity.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EntradaDFe;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface RegistraEntradaDFeRepository<E extends DFe> extends BaseDFeRepository<E> {

    /**
     * Returns EntradaDFe rather than E, because the select projects the association; the ids list
     * is bound to the in clause.
     */
    @Query(value = "SELECT nfe.registroEntrada FROM #{#entityName} nfe WHERE nfe.id in (:ids) AND nfe.registroEntrada.status != null")
    List<EntradaDFe> consultaRegistrosDeEntradaParaOsDocumentos(@Param("ids") List<Long> ids);
}
