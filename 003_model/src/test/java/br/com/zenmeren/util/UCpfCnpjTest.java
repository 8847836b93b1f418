/*
 * Checks CPF and CNPJ validation on valid, masked, wrong-digit, wrong-length and empty input.
 */
package br.com.zenmeren.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UCpfCnpjTest {

    @Test
    public void cpfValido() {
        assertTrue(UCpfCnpj.isValidCpf("52998224725"));
        // The mask is stripped before validation, so this is the same check as the line above.
        assertTrue(UCpfCnpj.isValidCpf("529.982.247-25"));
    }

    @Test
    public void cpfComDigitoErrado() {
        assertFalse(UCpfCnpj.isValidCpf("52998224726"));
        // This sequence passes the mod-11 digits and is rejected only by the repeated-digit check.
        assertFalse(UCpfCnpj.isValidCpf("11111111111"));
    }

    @Test
    public void cnpjValido() {
        assertTrue(UCpfCnpj.isValidCNPJ("11222333000181"));
        assertTrue(new UCpfCnpj("11.222.333/0001-81").isValidCnpj());
    }

    @Test
    public void cnpjComDigitoErrado() {
        assertFalse(UCpfCnpj.isValidCNPJ("11222333000182"));
        // A valid CPF has 11 digits, so it fails the CNPJ length check before any digit is
        // computed.
        assertFalse(UCpfCnpj.isValidCNPJ("52998224725"));
    }

    @Test
    public void vazio() {
        assertFalse(UCpfCnpj.isValidCpf(""));
        assertFalse(UCpfCnpj.isValidCNPJ(null));
        // parse returns null for blank input, while the constructor would keep "".
        assertNull(UCpfCnpj.parse(" "));
    }

}
