package br.com.zenmeren.util;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Fuso horario das datas dos documentos fiscais, sem os dois pontos (-0300): cabe nas colunas de 5 posicoes
 */
public final class Timezone {

    private static final Pattern FUSO = Pattern.compile("(Z|[+-]\\d{2}:?\\d{2})$");

    private Timezone() {
    }

    /**
     * Fuso no fim da data e hora do XML (ex: 2020-01-31T10:00:00-03:00 resulta em -0300); null se nao houver
     */
    public static String getTimezone(final String dataHora) {
        if (StringUtils.isBlank(dataHora))
            return null;
        final Matcher matcher = FUSO.matcher(dataHora.trim());
        if (!matcher.find())
            return null;
        final String fuso = matcher.group(1);
        if ("Z".equals(fuso))
            return "+0000";
        return fuso.replace(":", "");
    }

    /**
     * Fuso da data (deslocamento do seu TimeZone naquele instante) no formato -0300
     */
    public static String getTimezone(final Calendar dataHora) {
        if (dataHora == null)
            return null;
        final int minutos = dataHora.getTimeZone().getOffset(dataHora.getTimeInMillis()) / 60000;
        final int absoluto = Math.abs(minutos);
        return String.format("%s%02d%02d", minutos < 0 ? "-" : "+", absoluto / 60, absoluto % 60);
    }

}
