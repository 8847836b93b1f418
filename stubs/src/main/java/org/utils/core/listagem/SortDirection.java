/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core.listagem;

public enum SortDirection {
    ASCENDING, DESCENDING
}
