package br.com.zenmeren.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatacao de numeros dos documentos fiscais
 */
public final class Numero {

    private static final int TAMANHO_NUMERO_LOTE = 7;

    private Numero() {
    }

    /**
     * Formata o numero pelo padrao do {@link DecimalFormat} (ex: "00000000" completa com zeros a esquerda)
     */
    public static String formatar(final long numero, final String padrao) {
        return new DecimalFormat(padrao, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(numero);
    }

    /**
     * Valor com as casas decimais informadas (arredondamento HALF_UP), sem separador de milhar e com ponto decimal
     * (ex: "1234.5" com 2 decimais: "1234.50")
     */
    public static String formatarSemMilharComPonto(final String valor, final int decimais) {
        String numero = valor.trim();
        if (numero.indexOf(',') >= 0 && numero.indexOf('.') < 0) {
            numero = numero.replace(',', '.');
        }
        return new BigDecimal(numero).setScale(decimais, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Completa com zeros a esquerda ate 7 digitos
     */
    public static String leftPadSeteZerosEsquerda(final String numero) {
        return StringUtils.leftPad(numero, TAMANHO_NUMERO_LOTE, '0');
    }

}
