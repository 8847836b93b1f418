/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core.listagem;

import java.util.Iterator;
import java.util.List;

/** Resultado de uma listagem, percorrido com hasNext/next ou lido inteiro com getList. */
public class ValueList<T> {

    private final List<T> list;
    private final Iterator<T> iterator;

    public ValueList(List<T> list) {
        this.list = list;
        this.iterator = list.iterator();
    }

    public List<T> getList() {
        return list;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public T next() {
        return iterator.next();
    }
}
