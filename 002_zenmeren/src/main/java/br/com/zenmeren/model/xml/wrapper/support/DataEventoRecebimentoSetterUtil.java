/*
 * Sets the dhRegEvento field of an XML-bound object by reflection. It reuses
 * DataRecebimentoSetterUtil's timezone formatting and its Calendar-or-String setter logic, passing
 * the setDhRegEvento and xsetDhRegEvento method names. A null date gives no formatted value, so no
 * setter is called.
 */
package br.com.zenmeren.model.xml.wrapper.support;

import java.util.Date;
import java.util.Optional;

public final class DataEventoRecebimentoSetterUtil {

    private static final String NOME_METODO_SET_DHREGEVENTO = "setDhRegEvento";
    private static final String NOME_METODO_XSET_DHREGEVENTO = "xsetDhRegEvento";

    private DataEventoRecebimentoSetterUtil() { }

    public static void setDhEventoRecebimento(Object obj, Class<?> clazz, Date dhRegEvento, String timeZoneDhRegEvento) {
        Optional.ofNullable(DataRecebimentoSetterUtil.formatarDataComTimeZone(dhRegEvento, timeZoneDhRegEvento))
            .ifPresent(dhRegEventoFormatada -> DataRecebimentoSetterUtil.setDh(obj, clazz, dhRegEventoFormatada,
                NOME_METODO_SET_DHREGEVENTO, NOME_METODO_XSET_DHREGEVENTO));
    }
}
