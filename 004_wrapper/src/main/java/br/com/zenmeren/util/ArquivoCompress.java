package br.com.zenmeren.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compactacao GZIP dos XML (docZip da distribuicao de DFe e XML guardados compactados)
 */
public final class ArquivoCompress {

    private ArquivoCompress() {
    }

    public static byte[] withGzip(final byte[] conteudo) throws IOException {
        final ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(saida)) {
            gzip.write(conteudo);
        }
        return saida.toByteArray();
    }

    /**
     * Texto UTF-8 do conteudo GZIP (ex: o docZip da distribuicao de DFe)
     *
     * @throws UncheckedIOException se o conteudo nao for GZIP valido
     */
    public static String decompressGZip(final byte[] conteudo) {
        if (conteudo == null)
            return null;
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(conteudo))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new UncheckedIOException("Falha ao descompactar conteúdo GZIP", e);
        }
    }

    /**
     * Texto compactado em GZIP (UTF-8)
     */
    public static byte[] zip(final String texto) {
        try {
            return withGzip(texto.getBytes(StandardCharsets.UTF_8));
        } catch (final IOException e) {
            throw new UncheckedIOException("Falha ao compactar texto", e);
        }
    }

    public static String unzipString(final byte[] conteudo) {
        return decompressGZip(conteudo);
    }

}
