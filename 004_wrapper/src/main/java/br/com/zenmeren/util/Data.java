package br.com.zenmeren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.log4j.Logger;

/**
 * Conversao e formatacao de datas dos documentos fiscais (xs:date, xs:dateTime e TDateTimeUTC: AAAA-MM-DDThh:mm:ssTZD)
 */
public final class Data {

    private static final Logger LOGGER = Logger.getLogger(Data.class);

    private static final String FORMATO_DATA_XML = "yyyy-MM-dd";
    private static final String FORMATO_DATA_HORA_XML = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String FORMATO_DATA_HORA_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String FORMATO_ANO_MES_CHAVE = "yyMM";

    /** Formatos aceitos por {@link #asDate(String)}, do mais ao menos especifico */
    private static final String[] FORMATOS_LEITURA = {
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", FORMATO_DATA_HORA_TIMEZONE, "yyyy-MM-dd'T'HH:mm:ss.SSS", FORMATO_DATA_HORA_XML,
        "yyyy-MM-dd HH:mm:ss", FORMATO_DATA_XML, "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"
    };

    /** Data e hora no inicio do texto, antes de fracao de segundo e fuso */
    private static final Pattern DATA_HORA_SEM_FUSO = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2})(T(\\d{2}:\\d{2}(:\\d{2})?))?");

    private Data() {
    }

    /**
     * Data do texto em um dos formatos usados nos XML (com ou sem fuso) ou dd/MM/yyyy; null se vazio ou invalido
     */
    public static Date asDate(final String data) {
        if (StringUtils.isBlank(data))
            return null;
        try {
            return DateUtils.parseDateStrictly(data.trim(), FORMATOS_LEITURA);
        } catch (final ParseException e) {
            LOGGER.warn("Data em formato não reconhecido: " + data);
            return null;
        }
    }

    public static Date asDate(final Calendar data) {
        return data != null ? data.getTime() : null;
    }

    public static Date cloneSafe(final Date data) {
        return data != null ? (Date) data.clone() : null;
    }

    public static Date getDataAtual() {
        return new Date();
    }

    /**
     * Ultimo instante (23:59:59.999) do dia que fica a tantos dias da data
     */
    public static Date getDataUltimaHora(final Date data, final int dias) {
        if (data == null)
            return null;
        return DateUtils.addMilliseconds(DateUtils.truncate(DateUtils.addDays(data, dias + 1), Calendar.DAY_OF_MONTH), -1);
    }

    public static Date retornarDataAdicionadaDias(final Date data, final int dias) {
        return data != null ? DateUtils.addDays(data, dias) : null;
    }

    public static Date retornarDataSubtraidaDias(final Date data, final int dias) {
        return data != null ? DateUtils.addDays(data, -dias) : null;
    }

    public static String formatar(final Date data, final String formato) {
        return data != null ? new SimpleDateFormat(formato).format(data) : null;
    }

    /**
     * Data e hora com o fuso da JVM, no formato AAAA-MM-DDThh:mm:ssTZD
     */
    public static String formatarDataWithTimezone(final Date data) {
        return formatarDataComTimeZoneEspecifico(data, null);
    }

    /**
     * Data e hora no formato AAAA-MM-DDThh:mm:ssTZD, no fuso informado (ex: -03:00, -0300, GMT-03:00);
     * sem fuso, usa o da JVM
     */
    public static String formatarDataComTimeZoneEspecifico(final Date data, final String timezone) {
        if (data == null)
            return null;
        final SimpleDateFormat formato = new SimpleDateFormat(FORMATO_DATA_HORA_TIMEZONE);
        if (StringUtils.isNotBlank(timezone))
            formato.setTimeZone(toTimeZone(timezone.trim()));
        // TDateTimeUTC dos leiautes nao aceita "Z" no fuso UTC
        return formato.format(data).replaceFirst("Z$", "+00:00");
    }

    /**
     * Data no formato dos layouts da SEFAZ (AAAA-MM-DD)
     */
    public static String formatarPadraoSefaz(final Date data) {
        return formatar(data, FORMATO_DATA_XML);
    }

    /**
     * Ano e mes (AAMM) como compoem a chave de acesso
     */
    public static String getAnoMes(final Date data) {
        return formatar(data, FORMATO_ANO_MES_CHAVE);
    }

    /**
     * @throws IllegalArgumentException se o texto nao estiver no formato
     */
    public static Date parseData(final String data, final String formato) {
        return toDate(data, formato);
    }

    /**
     * @throws IllegalArgumentException se o texto nao estiver no formato
     */
    public static Date toDate(final String data, final String formato) {
        if (StringUtils.isBlank(data))
            return null;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(formato);
            sdf.setLenient(false);
            return sdf.parse(data.trim());
        } catch (final ParseException e) {
            throw new IllegalArgumentException("Data " + data + " fora do formato " + formato, e);
        }
    }

    public static Calendar toCalendar(final String data, final String formato) {
        return toCalendar(toDate(data, formato));
    }

    public static Calendar toCalendar(final Date data) {
        if (data == null)
            return null;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        return calendar;
    }

    public static String reformatar(final String data, final String formatoOrigem, final String formatoDestino) {
        return formatar(toDate(data, formatoOrigem), formatoDestino);
    }

    /**
     * Data e hora do XML (AAAA-MM-DDThh:mm:ssTZD), no instante indicado pelo fuso
     */
    public static Date parseDataWithTimezone(final String dataHora) {
        return asDate(dataHora);
    }

    /**
     * Data e hora do XML ignorando o fuso: o relogio do texto (hh:mm:ss) no fuso da JVM
     */
    public static Date parseDataXmlWithNoTimezone(final String dataHora) {
        if (StringUtils.isBlank(dataHora))
            return null;
        final Matcher matcher = DATA_HORA_SEM_FUSO.matcher(dataHora.trim());
        if (!matcher.find())
            return asDate(dataHora);
        if (matcher.group(3) == null)
            return toDate(matcher.group(1), FORMATO_DATA_XML);
        final String hora = matcher.group(4) != null ? matcher.group(3) : matcher.group(3) + ":00";
        return toDate(matcher.group(1) + "T" + hora, FORMATO_DATA_HORA_XML);
    }

    private static TimeZone toTimeZone(final String timezone) {
        if (timezone.startsWith("GMT") || timezone.contains("/"))
            return TimeZone.getTimeZone(timezone);
        final String offset = timezone.matches("[+-]\\d{4}") ? timezone.substring(0, 3) + ":" + timezone.substring(3) : timezone;
        return TimeZone.getTimeZone("GMT" + offset);
    }

}
