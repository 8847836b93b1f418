package br.com.zenmeren;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Leitura dos documentos de exemplo (recursos de teste) como texto UTF-8.
 */
public final class Recursos {

    private Recursos() {
    }

    public static String ler(String recurso) throws IOException {
        try (InputStream in = Recursos.class.getResourceAsStream(recurso)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
