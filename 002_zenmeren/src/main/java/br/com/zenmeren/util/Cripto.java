package br.com.zenmeren.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Funcoes de hash
 */
public final class Cripto {

    private Cripto() {
    }

    /**
     * Hash do texto em um long: os 8 primeiros bytes do SHA-1 do texto em UTF-8
     */
    public static long gerarHashLong(final String texto) {
        final byte[] sha1 = DigestUtils.sha1(texto.getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.wrap(sha1, 0, Long.BYTES).getLong();
    }

}
