package br.com.zenmeren.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatos de data dos documentos fiscais
 */
public enum DataFormato {

    /** xs:date (dEmi da NF-e 1.x e 2.00) */
    _YYYY_MM_DD("uuuu-MM-dd", "\\d{4}-\\d{2}-\\d{2}", false, false),
    /** xs:dateTime sem fuso (dhEmi do CT-e ate 2.00) */
    _YYYY_MM_DD_T_HH_MM_SS("uuuu-MM-dd'T'HH:mm:ss", "\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}", true, false),
    /** TDateTimeUTC: AAAA-MM-DDThh:mm:ssTZD (ex: 2024-01-31T10:00:00-03:00) */
    _YYYY_MM_DD_T_HH_MM_SS_XXX("uuuu-MM-dd'T'HH:mm:ssxxx", "\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}[+-]\\d{2}:\\d{2}", true, true),
    /** dEmi + hEmi do CF-e SAT (AAAAMMDDhhmmss) */
    _YYYYMMDDHHMMSS("uuuuMMddHHmmss", "\\d{14}", true, false);

    private final DateTimeFormatter formatter;
    private final Pattern pattern;
    private final boolean comHora;
    private final boolean comFuso;

    DataFormato(final String formato, final String regex, final boolean comHora, final boolean comFuso) {
        this.formatter = DateTimeFormatter.ofPattern(formato);
        this.pattern = Pattern.compile(regex);
        this.comHora = comHora;
        this.comFuso = comFuso;
    }

    /**
     * Formato do texto da data
     *
     * @throws IllegalArgumentException se o texto nao estiver em nenhum dos formatos
     */
    public static DataFormato determinarDataFormato(final String data) {
        final String texto = StringUtils.trimToEmpty(data);
        for (final DataFormato formato : values()) {
            if (formato.pattern.matcher(texto).matches()) {
                return formato;
            }
        }
        throw new IllegalArgumentException("Formato de data não reconhecido: " + data);
    }

    /**
     * Data no formato, no fuso padrao da JVM quando o formato tem fuso
     */
    public String format(final Date data) {
        if (data == null) {
            return null;
        }
        return data.toInstant().atZone(ZoneId.systemDefault()).format(this.formatter);
    }

    /**
     * Le a data do texto. Se o formato nao tem fuso, a data e hora sao do fuso informado (ex: "-03:00", o da UF);
     * sem fuso informado, do fuso padrao da JVM.
     */
    public Date parse(final String data, final String timezone) {
        if (StringUtils.isBlank(data)) {
            return null;
        }
        final String texto = data.trim();
        if (this.comFuso) {
            return Date.from(OffsetDateTime.parse(texto, this.formatter).toInstant());
        }
        final LocalDateTime dataHora = this.comHora ? LocalDateTime.parse(texto, this.formatter)
                : LocalDate.parse(texto, this.formatter).atStartOfDay();
        final ZoneId fuso = StringUtils.isBlank(timezone) ? ZoneId.systemDefault() : ZoneId.of(timezone.trim());
        return Date.from(dataHora.atZone(fuso).toInstant());
    }

    /**
     * Ano (2 digitos) e mes do texto da data, como na chave de acesso (AAMM)
     */
    public String getAnoMes(final String data) {
        final TemporalAccessor lido = this.formatter.parse(data.trim());
        return String.format("%02d%02d", lido.get(ChronoField.YEAR) % 100, lido.get(ChronoField.MONTH_OF_YEAR));
    }

}
