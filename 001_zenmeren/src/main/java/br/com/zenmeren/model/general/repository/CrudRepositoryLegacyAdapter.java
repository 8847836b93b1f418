/*
 * Puts the legacy DAO service behind Spring Data's repository interfaces. A subclass names only
 * its entity class through getType. Each repository call becomes a DAO call, with Spring Sort and
 * Pageable translated into a ValueListInfo by montaSort and montaPaginacao. Writes and flush go
 * through the same JPA DAO. Several interface methods throw NotImplementedException instead of
 * running.
 */
package br.com.zenmeren.model.general.repository;

import br.com.zenmeren.afp.FactoryUtil;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.CrudRepository;
import org.utils.core.dao.DaoServiceImpl;
import org.utils.core.dao.jpa.jse.JpaDaoImplJse;
import org.utils.core.listagem.SortDirection;
import org.utils.core.listagem.ValueList;
import org.utils.core.listagem.ValueListInfo;

public abstract class CrudRepositoryLegacyAdapter<T extends AbstractBaseEntity>
	implements CrudRepository<T, Long>, CustomRepository<T> {

	private static final String NAO_SUPORTADO = "não suportado";

	private final DaoServiceImpl daoService;

	protected final JpaDaoImplJse jpaDaoImplJse;

	public CrudRepositoryLegacyAdapter() {
		super();
		// The JPA DAO is created first because the DAO service is built around it. Both come from
		// the shared factory.
		this.jpaDaoImplJse = (JpaDaoImplJse) FactoryUtil.getFactory().create(JpaDaoImplJse.class, new Object[0]);
		this.daoService = (DaoServiceImpl) FactoryUtil.getFactory().create(DaoServiceImpl.class, new Object[] { this.jpaDaoImplJse });
	}

	protected abstract Class<T> getType();

	@Override
	public <S extends T> S save(S entity) {
		// A null id selects an insert and any other id an update. The caller's own instance is
		// returned.
		if (entity.getId() == null)
			this.daoService.incluir(entity);
		else
			this.daoService.alterar(entity);
		return entity;
	}

	@Override
	public T findOne(Long id) {
		return (T) this.daoService.consultar(getType(), id);
	}

	@Override
	public boolean exists(Long id) {
		// Loads the whole entity just to test whether it is present.
		return findOne(id) != null;
	}

	@Override
	public <S extends T> List<S> save(Iterable<S> entities) {
		ArrayList<S> list = new ArrayList<S>();
		for (S s : entities) {
			save(s);
			list.add(s);
		}
		return list;
	}

	@Override
	public List<T> findAll() {
		return this.daoService.listarTodos(getType()).getList();
	}

	@Override
	public List<T> findAll(Iterable<Long> ids) {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public long count() {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public void delete(Long id) {
		this.daoService.excluir(getType(), id);
	}

	@Override
	public void delete(T entity) {
		this.daoService.excluir(entity);
	}

	public void delete(Iterable<? extends T> entities) {
		for (T entity : entities) {
			delete(entity);
		}
	}

	public void deleteAll() {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public List<T> findAll(Sort sort) {
		ValueListInfo vi = montaSort(new ValueListInfo(), sort);
		return getDaoService().listarTodos(getType(), vi).getList();
	}

	@Override
	public <S extends T> boolean exists(Example<S> example) {
		return (Boolean) getDaoService().consultarObjeto(example.getProbe(), true);
	}

	@Override
	public T getOne(Long id) {
		return (T) getDaoService().consultar(getType(), id);
	}

	@Override
	public void flush() {
		// Flushes the entity manager of the DAO that the service writes through, so pending
		// inserts and updates reach the database.
		jpaDaoImplJse.getCurrentEntityManager().flush();
	}

	@Override
	public <S extends T> S saveAndFlush(S entity) {
		S result = save(entity);
		flush();
		return result;
	}

	@Override
	public void deleteInBatch(Iterable<T> entities) {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public void deleteAllInBatch() {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public <S extends T> List<S> findAll(Example<S> example) {
		ValueList<S> lista = this.daoService.listar(example.getProbe(), new ValueListInfo());
		return lista.getList();
	}

	@Override
	public <S extends T> List<S> findAll(Example<S> example, Sort sort) {
		final ValueList<S> lista = this.daoService.listar(example.getProbe(), montaSort(new ValueListInfo(), sort));
		return lista.getList();
	}

	@Override
	public Page<T> findAll(Pageable pageable) {
		// Pageable conta as páginas a partir de 0; o ValueListInfo, a partir de 1
		final ValueList<T> lista = this.daoService.listarTodos(getType(), montaPaginacao(new ValueListInfo(), pageable.next()));
		// For example, page 0 of size 20 reaches the DAO as page 1 of size 20. The Page wraps only
		// the fetched list, so its total is that list's size.
		return new PageImpl<T>(lista.getList());
	}

	@Override
	public <S extends T> S findOne(Example<S> example) {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public <S extends T> Page<S> findAll(Example<S> example, Pageable pageable) {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	@Override
	public <S extends T> long count(Example<S> example) {
		throw new NotImplementedException(NAO_SUPORTADO);
	}

	public final DaoServiceImpl getDaoService() {
		return daoService;
	}

	/**
	 * Copies the orders in Sort's own sequence. ASC maps to ascending and any other direction to
	 * descending, so "name ASC, date DESC" becomes two sorts in that order.
	 */
	protected final ValueListInfo montaSort(ValueListInfo vi, Sort sort) {
		for (final Sort.Order order : sort) {
			final SortDirection sortDir = order.getDirection() == Sort.Direction.ASC
				? SortDirection.ASCENDING
				: SortDirection.DESCENDING;
			vi.addSort(new org.utils.core.listagem.Sort(order.getProperty(), sortDir));
		}
		return vi;
	}

	/**
	 * Copies page size and number unchanged, so the caller must pass a one-based page number, as
	 * findAll(Pageable) does with next().
	 */
	protected final ValueListInfo montaPaginacao(ValueListInfo valueInfo, Pageable pageable) {
		valueInfo.setNumberItensInPage(pageable.getPageSize());
		valueInfo.setPagingPage(pageable.getPageNumber());
		return valueInfo;
	}
}
