/*
 * Legacy adapter repository for DFe entities, plus a static selector for the per-model legacy
 * repository. getRepository switches on MODELO_ME and asks FactoryUtil's factory for the NFe,
 * NFCe, CTe or MDFe legacy class, returning it as a raw DFeLegacyRepository. Any other model
 * raises IllegalArgumentException. Every method overridden here, together with
 * findByCnpjAmbienteModeloSerieNumero, throws NotImplementedException, so on this class itself
 * those calls fail at runtime.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.afp.FactoryUtil;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.cte.repository.CTeLegacyRepository;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;
import br.com.zenmeren.model.mdfe.repository.MDFeLegacyRepository;
import br.com.zenmeren.model.nfce.repository.NFCeLegacyRepository;
import br.com.zenmeren.model.nfe.repository.NFeLegacyRepository;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class DFeLegacyRepository<T extends DFe> extends CrudRepositoryLegacyAdapter<T> implements DFeRepository<T> {
    /**
     * The instance comes from the factory rather than being constructed here. A null modelo makes
     * the switch itself throw NullPointerException before any case is tested.
     */
    public static DFeLegacyRepository getRepository(MODELO_ME modelo) {
        switch (modelo) {
            case NFE:
                return FactoryUtil.getFactory().get(NFeLegacyRepository.class);
            case NFCE:
                return FactoryUtil.getFactory().get(NFCeLegacyRepository.class);
            case CTE:
                return FactoryUtil.getFactory().get(CTeLegacyRepository.class);
            case MDFE:
                return FactoryUtil.getFactory().get(MDFeLegacyRepository.class);
            // Reached by any MODELO_ME value not listed above; the message carries that value.
            default:
                throw new IllegalArgumentException("Modelo nao reconhecido: " + modelo);
        }
    }

    /**
     * From here on, each override throws NotImplementedException with the same message; no null or
     * empty result is ever returned.
     */
    @Override
    public T findByChaveUnicaAndTipoAmbiente(String chaveUnica, Integer tipoAmbiente) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public T findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public boolean existsByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public Map<String, Object> buscarChaveAcessoETipoAmbientePorId(Long id) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public T findByIdFetchDocumentos(Long id) {
        throw new NotImplementedException("Não implementado.");
    }

    /**
     * The raw Page and List types in these overrides still satisfy the generic interface
     * signatures, because raw parameter and return types override their erased forms.
     */
    @Override
    public Page findDocumentosRecebidos(String documento, Integer tipoAmbiente, Date dataInicial, Date dataFinal, Pageable pageable) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public Page findDocumentosNaoRecebidos(String documento, Integer tipoAmbiente, Date dataInicial, Date dataFinal, Pageable pageable) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List findByChaveAcessoInAndTipoAmbiente(List chavesAcesso, Integer tipoAmbiente) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List findByIdIn(Collection ids) {
        throw new NotImplementedException("Não implementado.");
    }

    /**
     * The overrides taking Iterable or Example, the batch and query-by-example signatures, all
     * throw as well.
     */
    @Override
    public List findAll(Iterable iterable) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public void delete(Iterable entities) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public void deleteInBatch(Iterable entities) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List findAll(Example example, Sort sort) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List findAll(Example example) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public List save(Iterable entities) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public T findOne(Example example) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public Page findAll(Example example, Pageable pageable) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public long count(Example example) {
        throw new NotImplementedException("Não implementado.");
    }

    @Override
    public boolean exists(Example example) {
        throw new NotImplementedException("Não implementado.");
    }

    /**
     * Throws instead of returning an entity class, since T is not fixed on this class.
     */
    @Override
    protected Class<T> getType() {
        throw new NotImplementedException("Não implementado.");
    }

    public T findByCnpjAmbienteModeloSerieNumero(String documento, Integer tipoAmbiente, Number serie, Long numero) {
        throw new NotImplementedException("Não implementado.");
    }
}
