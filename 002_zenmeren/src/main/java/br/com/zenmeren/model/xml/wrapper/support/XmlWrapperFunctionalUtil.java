/*
 * Calls a setter only when a flag is true, and builds the value through a Supplier so that parsing
 * happens only in that case. For example, setByteField(false, s, "abc") does nothing, while with
 * true the same input throws NumberFormatException.
 */
package br.com.zenmeren.model.xml.wrapper.support;

import java.math.BigDecimal;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class XmlWrapperFunctionalUtil {

    private XmlWrapperFunctionalUtil() { }

    public static <N extends Number> void setField(boolean isSet, Consumer<N> setter, Supplier<N> value) {
        if (isSet) {
            setter.accept(value.get());
        }
    }

    public static void setBigDecimalField(boolean isSet, Consumer<BigDecimal> setter, String value) {
       setField(isSet, setter, () -> new BigDecimal(value));
    }

    public static void setByteField(boolean isSet, Consumer<Byte> setter, String value) {
       setField(isSet, setter, () -> Byte.parseByte(value));
    }

}
