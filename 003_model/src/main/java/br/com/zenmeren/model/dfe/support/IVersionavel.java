/*
 * Version contract whose string form is derived from getVersaoType; both setters default to
 * no-ops.
 */
package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;

public interface IVersionavel {

    /**
     * Throws NullPointerException if getVersaoType returns null.
     */
    default String getVersao() {
        return getVersaoType().getVersao();
    }

    default void setVersao(final String versao) {
    }

    VERSAO_ME getVersaoType();

    default void setVersaoType(final VERSAO_ME versao) {
    }

}
