/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Monta um mapa de parâmetros nome -> valor em chamadas encadeadas. */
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
