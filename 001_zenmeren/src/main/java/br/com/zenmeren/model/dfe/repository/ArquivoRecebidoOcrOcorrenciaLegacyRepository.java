/*
 * Binds ArquivoRecebidoOcrOcorrencia entities to CrudRepositoryLegacyAdapter under the
 * ArquivoRecebidoOcrOcorrenciaRepository contract; getType returns the entity class.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.ocr.ArquivoRecebidoOcrOcorrencia;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;
import br.com.zenmeren.model.ocr.repository.ArquivoRecebidoOcrOcorrenciaRepository;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class ArquivoRecebidoOcrOcorrenciaLegacyRepository extends CrudRepositoryLegacyAdapter<ArquivoRecebidoOcrOcorrencia> implements ArquivoRecebidoOcrOcorrenciaRepository {
    @Override
    protected Class<ArquivoRecebidoOcrOcorrencia> getType() {
        return ArquivoRecebidoOcrOcorrencia.class;
    }

    /**
     * Whatever id and Pageable are passed, the call fails with NotImplementedException instead of
     * returning an empty Page.
     */
    @Override
    public Page<ArquivoRecebidoOcrOcorrencia> findByIdArquivoNfseRecebido(Long idArquivoRecebidoOcr, Pageable pageable) {
        throw new NotImplementedException("Não implementado.");
    }
}
