/*
 * Lets an entity record whether it is original, migrated or synchronized.
 */
package br.com.zenmeren.model.support;

public interface Migravel {

    enum TIPO {
        ORIGINAL, MIGRADO, SINCRONIZADO
    }

    TIPO getTipoMigracao();

    void setTipoMigracao(TIPO tipo);

}
