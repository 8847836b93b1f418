/*
 * Generic base contract for DFe repositories keyed by chaveAcesso or chaveUnica plus tipoAmbiente.
 * @NoRepositoryBean keeps Spring Data from creating it, and #{#entityName} in its queries resolves
 * to each concrete entity. Two default methods throw NotImplementedException unless an extending
 * interface overrides them, as BaseDFeRepository does for
 * findDocumentosRecebidosByDataRecebimento.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface DFeRepository<E extends IDFe> extends CustomRepository<E> {

    public E findByChaveUnicaAndTipoAmbiente(String chaveUnica, Integer tipoAmbiente);

    public List<E> findByIdIn(Collection<Long> ids);

    public E findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);

    /**
     * Default for entity types that have no lookup by interested party; callers get this
     * exception, not null, until an override exists.
     */
    default public E findByChaveAcessoAndTipoAmbienteAndInteressado(String chaveAcesso, Integer tipoAmbiente, String cnpjInteressado) {
        throw new NotImplementedException("Modelo nao implementa repository");
    }

    public boolean existsByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);

    public List<E> findByChaveAcessoInAndTipoAmbiente(List<String> chavesAcesso, Integer tipoAmbiente);

    /**
     * JPQL NEW map builds a Map keyed by the aliases chaveAcesso and tipoAmbiente, so only those
     * two columns are read and the entity is not loaded.
     */
    @Query("SELECT NEW map(dfe.chaveAcesso AS chaveAcesso, dfe.tipoAmbiente AS tipoAmbiente) FROM #{#entityName} dfe WHERE dfe.id = :id")
    Map<String, Object> buscarChaveAcessoETipoAmbientePorId(@Param("id") Long id);

    /**
     * The fetch join loads the documentos collection in the same query as the DFe.
     */
    @Query("select dfe from #{#entityName} dfe left join fetch dfe.documentos where dfe.id = :id")
    E findByIdFetchDocumentos(@Param("id") Long id);

    Page<E> findDocumentosRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

    default Page<E> findDocumentosRecebidosByDataRecebimento(String empresa, Integer ambiente, Date dataInicial, Date dataFinal, Pageable pageable) {
        throw new NotImplementedException("Modelo nao implementa repository");
    }

    Page<E> findDocumentosNaoRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);
}
