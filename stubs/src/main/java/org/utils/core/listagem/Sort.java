/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core.listagem;

/** Ordenação de uma listagem por uma propriedade da entidade. */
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
