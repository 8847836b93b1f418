/*
 * Stand-in for org.utils.core (outside code that no registry serves): a small working replacement
 * with only the members that 001_zenmeren calls.
 */
package org.utils.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Monta um mapa de parametros nome -> valor em chamadas encadeadas. */
public final class MapBuilder {

    private final Map<String, Object> mapa = new LinkedHashMap<>();

    private MapBuilder() {
    }

    public static MapBuilder umapStr() {
        return new MapBuilder();
    }

    public MapBuilder put(String chave, Object valor) {
        mapa.put(chave, valor);
        return this;
    }

    public Map<String, Object> build() {
        return mapa;
    }
}
