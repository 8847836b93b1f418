/*
 * Stand-in for org.utils.core (outside code that no registry serves): a small working replacement
 * with only the members that 001_zenmeren calls.
 */
package org.utils.core.listagem;

/** Ordenacao de uma listagem por uma propriedade da entidade. */
public class Sort {

    private final String propriedade;
    private final SortDirection direcao;

    public Sort(String propriedade, SortDirection direcao) {
        this.propriedade = propriedade;
        this.direcao = direcao;
    }

    String toJpql(String alias) {
        return alias + "." + propriedade + (direcao == SortDirection.DESCENDING ? " desc" : " asc");
    }
}
