package br.com.zenmeren.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Versao da aplicacao (verAplic dos eventos)
 */
public final class Version {

    /** Usada quando o jar nao traz Implementation-Version no MANIFEST */
    private static final String VERSAO_PADRAO = "1.0.0";
    /** Tamanho maximo do verAplic */
    private static final int TAMANHO_MAXIMO = 20;

    private Version() {
    }

    /**
     * Versao do MANIFEST (Implementation-Version) sem qualificador (ex: 1.0.0-SNAPSHOT: 1.0.0), com ate 20 caracteres
     */
    public static String getSimplifiedVersion() {
        final Package pacote = Version.class.getPackage();
        String versao = pacote != null ? pacote.getImplementationVersion() : null;
        if (StringUtils.isBlank(versao)) {
            versao = VERSAO_PADRAO;
        }
        return StringUtils.left(StringUtils.substringBefore(versao.trim(), "-"), TAMANHO_MAXIMO);
    }

}
