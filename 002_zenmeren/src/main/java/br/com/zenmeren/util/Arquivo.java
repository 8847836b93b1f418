package br.com.zenmeren.util;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;

/**
 * Localizacao de arquivos no classpath (inclusive dentro de jars)
 */
public final class Arquivo {

    private Arquivo() {
    }

    /**
     * URL do arquivo no classpath pelo caminho relativo (ex: schemas/nfe/4.00/nfe_v4.00.xsd), ou null se nao existir
     */
    public static URL getArquivoURLEmJar(final String caminhoRelativo) {
        if (StringUtils.isBlank(caminhoRelativo)) {
            return null;
        }
        final String caminho = StringUtils.removeStart(caminhoRelativo.trim().replace('\\', '/'), "/");
        final ClassLoader contexto = Thread.currentThread().getContextClassLoader();
        URL url = contexto != null ? contexto.getResource(caminho) : null;
        if (url == null) {
            url = Arquivo.class.getClassLoader().getResource(caminho);
        }
        return url;
    }

}
