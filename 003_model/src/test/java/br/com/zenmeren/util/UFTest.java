/*
 * Checks UF lookups by numeric and textual code, by abbreviation in either case, and by
 * municipality code, plus the null results for unknown input.
 */
package br.com.zenmeren.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UFTest {

    @Test
    public void porCodigo() {
        assertEquals(UF.SAO_PAULO, UF.fromCodigo(35));
        assertEquals(UF.RIO_GRANDE_DO_SUL, UF.fromCodigo("43"));
        // Code 91 is a regular entry, so it resolves like any state.
        assertEquals(UF.AMBIENTE_NACIONAL_91, UF.fromCodigo(91));
        assertEquals("23", UF.CEARA.getCodIbgeString());
    }

    @Test
    public void porSigla() {
        assertEquals(UF.CEARA, UF.fromSigla("CE"));
        assertEquals(UF.MATO_GROSSO_DO_SUL, UF.fromSiglaIgnoreCase("ms"));
        assertEquals(UF.PARANA, UF.getUfFromCodigoOrSiglaIgnoreCase("pr"));
        // Digits are routed to the code lookup and letters to the abbreviation lookup.
        assertEquals(UF.PARANA, UF.getUfFromCodigoOrSiglaIgnoreCase("41"));
    }

    @Test
    public void porMunicipio() {
        // Only the first two digits of the municipality code are used.
        assertEquals(UF.SAO_PAULO, UF.fromCodigoMunicipio("3550308"));
    }

    @Test
    public void desconhecida() {
        assertNull(UF.fromCodigo(99));
        assertNull(UF.fromSigla("XX"));
        // The cast selects the String overload, which returns null for null without logging.
        assertNull(UF.fromCodigo((String) null));
    }

}
