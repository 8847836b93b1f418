/*
 * Binds ArquivoRecebidoOcr entities to CrudRepositoryLegacyAdapter under the
 * ArquivoRecebidoOcrRepository contract. getType ties the adapter's generic type to the concrete
 * entity class, while each of the four overridden finders throws NotImplementedException, so on
 * this class only what the adapter itself supplies can succeed.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.ocr.ArquivoRecebidoOcr;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;
import br.com.zenmeren.model.ocr.repository.ArquivoRecebidoOcrRepository;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class ArquivoRecebidoOcrLegacyRepository extends CrudRepositoryLegacyAdapter<ArquivoRecebidoOcr> implements ArquivoRecebidoOcrRepository {
    @Override
    protected Class<ArquivoRecebidoOcr> getType() {
        return ArquivoRecebidoOcr.class;
    }

    /**
     * Callers reaching any finder below get a runtime NotImplementedException, never a null, an
     * empty list or an empty Page.
     */
    @Override
    public ArquivoRecebidoOcr findByIdDocumentoParceiro(String idDocumentoParceiro) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List<String> findCnpjBaseByStatus(Integer status) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public Page<ArquivoRecebidoOcr> findByStatusAndCnpjBase(Integer status, String cnpjBase, Integer parceiro, Pageable pageable) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List<ArquivoRecebidoOcr> findByIdInAndConteudoIsNotNull(Collection<Long> ids) {
        throw new NotImplementedException("Não implementado.");
    }
}
