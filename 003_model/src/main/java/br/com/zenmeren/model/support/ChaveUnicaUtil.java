/*
 * Static helper that derives a unique key from an access key, an environment and extra attributes.
 * The string overload converts the key and the environment code, then defers to the typed
 * overload.
 */
package br.com.zenmeren.model.support;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcessoFactory;

import org.apache.log4j.Logger;

public final class ChaveUnicaUtil {

    private static final Logger LOGGER = Logger.getLogger(ChaveUnicaUtil.class);

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private ChaveUnicaUtil() {
        super();
    }

    public static String getChaveUnica(String chaveAcesso, Integer codTpAmb, String... atributos) {
        return getChaveUnica(IChaveAcessoFactory.createChaveAcessoValida(chaveAcesso), TIPO_AMBIENTE.fromValue(codTpAmb), atributos);
    }

    public static String getChaveUnica(IChaveAcesso chaveAcesso, TIPO_AMBIENTE tpAmb, String... atributos) {
        // A null key cannot produce a unique key, so a warning is logged and null is returned
        // instead of throwing.
        if (chaveAcesso == null) {
            LOGGER.warn("Nao eh possivel obter ChaveUnica, pois ChaveAcesso eh nula.");
            return null;
        }
        return chaveAcesso.getChaveUnica(tpAmb, atributos);
    }
}
