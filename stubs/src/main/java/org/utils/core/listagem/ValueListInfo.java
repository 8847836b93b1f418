/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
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

    /** Cláusula order by para o alias, ou vazio sem ordenação. */
    public String orderBy(String alias) {
        if (sorts.isEmpty()) {
            return "";
        }
        return " order by " + sorts.stream().map(s -> s.toJpql(alias)).collect(Collectors.joining(", "));
    }

    /** Aplica a página pedida à consulta. */
    public void paginar(Query query) {
        if (numberItensInPage > 0) {
            query.setFirstResult((pagingPage - 1) * numberItensInPage);
            query.setMaxResults(numberItensInPage);
        }
    }
}
