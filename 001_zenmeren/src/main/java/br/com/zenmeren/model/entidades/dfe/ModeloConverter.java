/*
 * Ties the generic enum/integer converter to MODELO_ME, naming getCodigoModeloAsInteger and
 * fromCodigo as its conversion methods.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.support.EnumFromOrToIntegerConverter;

public class ModeloConverter extends EnumFromOrToIntegerConverter<MODELO_ME> {

    /** Construtor padrão */
    public ModeloConverter() {
        super(MODELO_ME.class, "getCodigoModeloAsInteger", "fromCodigo");
    }
}
