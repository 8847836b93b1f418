/*
 * Generic repository base for DocumentoDFe subtypes, which reach their parent through doc.dfe and
 * are filtered by its id, chaveUnica, chaveAcesso, tipoAmbiente or statusDFe.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface DocumentoDFeRepository<E extends DocumentoDFe<?>> extends DocumentoRepository<E> {

    @Query("select doc from #{#entityName} doc where doc.dfe.chaveUnica = :chaveUnica and doc.dfe.tipoAmbiente = :tipoAmbiente")
    E findByChaveUnica(@Param("chaveUnica") String chaveUnica, @Param("tipoAmbiente") Integer tipoAmbiente);

    /**
     * Besides the id filter, it keeps only documents whose tipoEmissao and chaveAcesso equal the
     * parent DFe's, so other documents attached to the same DFe are left out.
     */
    @Query("select doc from #{#entityName} doc where doc.dfe.tipoEmissao = doc.tipoEmissao and doc.chaveAcesso = doc.dfe.chaveAcesso and doc.dfe.id in (:ids)")
    List<E> findByDfeIdIn(@Param("ids") Collection<Long> dfes);

    @Query("select doc from #{#entityName} doc where doc.dfe.id in (:ids) and doc.dfe.statusDFe in (:status)")
    List<E> findByDfeIdInAndStatusDfeIn(@Param("ids") Collection<Long> dfes, @Param("status") Collection<Integer> statusDFe);

    /**
     * Returns one id per matching document, with no distinct, so a DFe with several matching
     * documents appears more than once.
     */
    @Query("select doc.dfe.id from #{#entityName} doc where doc.dfe.id in (:ids) and doc.dfe.statusDFe in (:status)")
    List<Long> findDfeIdByDfeIdInAndStatusDfeIn(@Param("ids") Collection<Long> dfes, @Param("status") Collection<Integer> statusDFe);

    @Query("select doc.dfe.id from #{#entityName} doc where doc.dfe.chaveAcesso in (:chavesAcesso) and doc.dfe.statusDFe in (:status)")
    List<Long> findDfeIdByDfeChaveAcessoInAndStatusDfeIn(@Param("chavesAcesso") Collection<String> chaveAcessos, @Param("status") Collection<Integer> statusDFe);

    List<E> findByDfeIdIn(Long... dfeId);

    List<E> findByDfeId(final Long dfeId);

    /**
     * Keeps the documents whose tipoDocumento is among the codes and orders them ascending by
     * dataCriacao across all given DFe ids, not grouped per DFe.
     */
    @Query("SELECT doc from #{#entityName} doc where doc.dfe.id in (:ids) and doc.tipoDocumento in (:codigos) order by doc.dataCriacao")
    List<E> findDocumentosEnvioByIdDFe(@Param("ids") Collection<Long> dfes, @Param("codigos") List<Integer> codigos);

}
