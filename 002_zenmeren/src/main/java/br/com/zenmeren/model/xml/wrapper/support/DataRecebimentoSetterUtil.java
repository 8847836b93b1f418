/*
 * Writes and reads the dhRecbto date-time of XML-bound objects by reflection, so that it works
 * whether the generated setter takes a Calendar (xsd:dateTime) or a String. The public writers
 * turn a Date into text with a timezone offset and hand it to setDh. setDh looks up the named
 * setter: if that setter's first parameter is Calendar, it wraps the text in an XmlDateTime and
 * calls the xset variant by name; otherwise it passes the text as is. The readers call getDhRecbto
 * and parse a String result with the pattern they are given. Reflection errors are logged as fatal
 * and rethrown unchecked.
 */
package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlDateTime;

public final class DataRecebimentoSetterUtil {

    private static final Logger LOG = Logger.getLogger(DataRecebimentoSetterUtil.class);

    private static final String NOME_METODO_GET_DHRECBTO = "getDhRecbto";
    private static final String NOME_METODO_SET_DHRECBTO = "setDhRecbto";
    private static final String NOME_METODO_XSET_DHRECBTO = "xsetDhRecbto";

    private DataRecebimentoSetterUtil() { }

    public static void setDhRecebimento(Object obj, Class<?> clazz, Date dhRecbto) {
        // The XXX pattern writes the offset with a colon, for example 2020-01-02T10:00:00-03:00.
        String dhRecbtoFormatada = Data.formatar(dhRecbto, "yyyy-MM-dd'T'HH:mm:ssXXX");
        setDhRecebimento(obj, clazz, dhRecbtoFormatada);
    }

    private static void setDhRecebimento(Object obj, Class<?> clazz, String dhRecbtoFormatada) {
        setDh(obj, clazz, dhRecbtoFormatada, NOME_METODO_SET_DHRECBTO, NOME_METODO_XSET_DHRECBTO);
    }

    /**
     * This method is package-private so that DataEventoRecebimentoSetterUtil can reuse it with its
     * own setter names. The set method is only inspected for its parameter type; the xset method
     * is looked up by name when it is invoked.
     */
    static void setDh(Object obj, Class<?> clazz, String dhRecbtoFormatada, String nomeMetodoSet, String nomeMetodoXSet) {
        //metodo generico que pode receber tanto xsd:datetime quanto xsd:string
        Method metodoSetDhRecbto = getMetodoSetDhRecebto(clazz, nomeMetodoSet);
        try {
            if (isParametroCalendar(metodoSetDhRecbto)) {
                XmlDateTime xmlDate = XmlDateTime.Factory.newInstance();
                xmlDate.setStringValue(dhRecbtoFormatada);
                ReflectionUtil.invocarMetodo(nomeMetodoXSet, clazz, obj, xmlDate);
            } else {
                ReflectionUtil.invocarMetodo(metodoSetDhRecbto, obj, dhRecbtoFormatada);
            }
        } catch (IllegalAccessException e) {
            LOG.fatal("Ocorreu um erro ao setar a 'dhRecbto' do XML. Falta de acesso ao metodo.", e);
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            LOG.fatal("Ocorreu um erro ao setar a 'dhRecbto' do XML. O argumento passado ao metodo é invalido.", e);
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            LOG.fatal("Ocorreu um erro ao setar a 'dhRecbto' do XML. O erro ocorreu ao chamar o metodo do objeto.", e);
            throw new RuntimeException(e);
        }
    }

    private static Method getMetodoSetDhRecebto(Class<?> clazz, String nomeMetodoSet) {
        return ReflectionUtil.getMetodo(clazz, nomeMetodoSet);
    }

    private static Method getMetodoSetDhRecebto(Class<?> clazz) {
        return getMetodoSetDhRecebto(clazz, NOME_METODO_SET_DHRECBTO);
    }

    private static boolean isParametroCalendar(Method metodo) {
        // Only the first parameter type is compared, and only against Calendar exactly; any other
        // type takes the String path.
        return metodo.getParameterTypes()[0] == Calendar.class;
    }

    public static void setDhRecebimento(Object obj, Class<?> clazz, Date dhRecbto, String timeZoneDhRecbto) {
        Optional.ofNullable(formatarDataComTimeZone(dhRecbto, timeZoneDhRecbto))
                .ifPresent(dhRecbtoFormatada -> setDhRecebimento(obj, clazz, dhRecbtoFormatada));
    }

    /**
     * A null date returns null, and the Optional in each caller then skips the setter.
     */
    static String formatarDataComTimeZone(Date dataHora, String timeZoneData) {
        if (dataHora == null) {
            return null;
        }
        String dataHoraFormatada = Data.formatarDataComTimeZoneEspecifico(dataHora, timeZoneData);
        Pattern pattern = Pattern.compile("(\\-|\\+)\\d{1,2}:\\d{1,2}$");

        // The offset is replaced only when the text ends in a sign, digits, a colon and digits,
        // and timeZoneData is not empty. The first sign plus two digits of timeZoneData becomes
        // its first three characters followed by a colon. For example, "-0300" becomes "-03:00",
        // and that value replaces the trailing offset of "...T10:00:00-03:00".
        if (pattern.matcher(dataHoraFormatada).find() && StringUtils.isNotEmpty(timeZoneData)) {
            String timeZoneDataFormatado = timeZoneData.replaceFirst("(\\-|\\+)\\d{2}", timeZoneData.substring(0, 3) + ":");
            dataHoraFormatada = dataHoraFormatada.replaceFirst("(\\-|\\+)\\d{1,2}:\\d{1,2}$", timeZoneDataFormatado);
        }
        return dataHoraFormatada;
    }

    /**
     * The two readers differ only in the pattern used when the getter returns a String. A Calendar
     * value is returned unchanged.
     */
    public static Calendar getDhRecebimentoFormatoTzdComMilisTimezone(Object obj) {
        //padrao W3C de formato de data com timezone (com milissegundos)
        return getDhRecebimento(obj, "yyyy-MM-dd'T'HH:mm:ss.SSS");
    }

    public static Calendar getDhRecebimentoFormatoIsoTimezone(Object obj) {
        //padrao ISO 8601 de formato de data com timezone
        return getDhRecebimento(obj, "yyyy-MM-dd'T'HH:mm:ssX");
    }

    private static Calendar getDhRecebimento(Object obj, String formato) {
        Class<?> clazz = obj.getClass();

        try {
            Object dhRecebimento = ReflectionUtil.getMetodo(clazz, NOME_METODO_GET_DHRECBTO)
                .invoke(obj);

            // The setter's parameter type, not the getter's return type, decides whether the
            // getter result is cast to Calendar or parsed as a String.
            if (isParametroCalendar(getMetodoSetDhRecebto(clazz))) {
                return (Calendar) dhRecebimento;
            }
            return Data.toCalendar((String) dhRecebimento, formato);
        } catch (IllegalAccessException e) {
            LOG.fatal("Ocorreu um erro ao pegar a 'dhRecbto' do XML. Falta de acesso ao metodo.", e);
            throw new IllegalArgumentException(e); // FIXME vamos padronizar as
                                                   // exceptions
        } catch (IllegalArgumentException e) {
            LOG.fatal("Ocorreu um erro ao pegar a 'dhRecbto' do XML. O argumento passado ao metodo é invalido.", e);
            // An IllegalArgumentException is rethrown as it is. The other reflection errors are
            // wrapped in an IllegalArgumentException, whereas setDh wraps them in a
            // RuntimeException.
            throw e;
        } catch (InvocationTargetException e) {
            LOG.fatal("Ocorreu um erro ao pegar a 'dhRecbto' do XML. O erro ocorreu ao chamar o metodo do objeto.", e);
            throw new IllegalArgumentException(e);
        }
    }

}
