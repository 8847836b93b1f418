/*
 * Stand-in for org.utils.core (outside code that no registry serves): a small working replacement
 * with only the members that 001_zenmeren calls.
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
