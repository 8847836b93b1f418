/*
 * Stand-in for org.utils.core (outside code that no registry serves): a small working replacement
 * with only the members that 001_zenmeren calls.
 */
package org.utils.core.listagem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Query;

/** Ordenação e paginação de uma listagem; as páginas contam a partir de 1, como os chamadores pedem a primeira. */
public class ValueListInfo {

    private final List<Sort> sorts = new ArrayList<>();
    private int numberItensInPage;
    private int pagingPage;

    public void addSort(Sort sort) {
        sorts.add(sort);
    }

    public void setNumberItensInPage(int numberItensInPage) {
        this.numberItensInPage = numberItensInPage;
    }

    public void setPagingPage(int pagingPage) {
        this.pagingPage = pagingPage;
    }

    /** Clausula order by para o alias, ou vazio sem ordenacao. */
    public String orderBy(String alias) {
        if (sorts.isEmpty()) {
            return "";
        }
        return " order by " + sorts.stream().map(s -> s.toJpql(alias)).collect(Collectors.joining(", "));
    }

    /** Aplica a pagina pedida a consulta. */
    public void paginar(Query query) {
        if (numberItensInPage > 0) {
            query.setFirstResult((pagingPage - 1) * numberItensInPage);
            query.setMaxResults(numberItensInPage);
        }
    }
}
