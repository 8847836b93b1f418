package br.com.zenmeren.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Tratamento de textos dos documentos
 */
public final class Texto {

    private Texto() {
    }

    /**
     * Alinha o texto a direita no tamanho, completando a esquerda com o preenchimento; se for maior, mantem os
     * ultimos caracteres (ex: ("7", 2, "0") resulta em "07")
     */
    public static String alinhaDireitaTruncado(final String texto, final int tamanho, final String preenchimento) {
        final String valor = StringUtils.defaultString(texto);
        if (valor.length() > tamanho)
            return valor.substring(valor.length() - tamanho);
        return StringUtils.leftPad(valor, tamanho, preenchimento);
    }

    /**
     * Remove a formatacao (pontuacao, espacos, parenteses, tracos), mantendo letras e digitos
     */
    public static String removerFormatacao(final String texto) {
        return texto != null ? texto.replaceAll("[^\\p{L}\\p{N}]", "") : null;
    }

    /**
     * Quebra o texto em linhas de ate o tamanho informado, sem partir palavras (uma palavra maior que a linha
     * fica sozinha em sua linha)
     */
    public static List<String> quebrarLinhasSemQuebrarPalavras(final String texto, final int tamanhoLinha) {
        final List<String> linhas = new ArrayList<>();
        if (StringUtils.isBlank(texto))
            return linhas;
        StringBuilder linha = new StringBuilder();
        for (final String palavra : texto.trim().split("\\s+")) {
            if (linha.length() > 0 && linha.length() + 1 + palavra.length() > tamanhoLinha) {
                linhas.add(linha.toString());
                linha = new StringBuilder();
            }
            if (linha.length() > 0)
                linha.append(' ');
            linha.append(palavra);
        }
        linhas.add(linha.toString());
        return linhas;
    }

}
