package br.com.zenmeren.util;

/**
 * Base64 dos valores binarios dos XML (ex: digVal do protocolo)
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(final byte[] bytes) {
        return bytes != null ? java.util.Base64.getEncoder().encodeToString(bytes) : null;
    }

    /**
     * Decodifica o texto Base64, ignorando quebras de linha e espacos
     */
    public static byte[] decodeString(final String texto) {
        return texto != null ? java.util.Base64.getMimeDecoder().decode(texto.trim()) : null;
    }

}
