/*
 * Checks ChaveAcesso on one fixed 44-digit key: the fields and check digit read from it, rejection
 * of a wrong digit by both the key and ChaveAcessoFactory, recalculation of the digit after the
 * emission type changes, and a constructor exception for a short string.
 */
package br.com.zenmeren.dfeholder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.util.UF;

import org.junit.Test;

public class ChaveAcessoTest {

    /**
     * Read as 35 (UF), 2401 (year and month), CNPJ 11222333000181, model 55, series 001, number
     * 000012345, emission type 1, numeric code 12345678 and check digit 1.
     */
    private static final String CHAVE = "35240111222333000181550010000123451123456781";

    @Test
    public void camposEDigitoDaChave() {
        final ChaveAcesso chave = new ChaveAcesso(CHAVE);
        assertEquals(UF.SAO_PAULO, chave.getUfEmitente());
        assertEquals("2024", chave.getAno4Digitos());
        assertEquals("01", chave.getMes());
        assertEquals("11222333000181", chave.getCnpjEmitente().getNoMask());
        assertEquals(MODELO_ME.NFE, chave.getModelo());
        assertEquals(Long.valueOf(12345), chave.getNumrDocFiscal());
        assertEquals(TIPO_EMISSAO.SEFAZ_NORMAL, chave.getTipoEmissao());
        assertEquals("12345678", chave.getCodigoNumerico());
        assertEquals("1", chave.getDv());
        // The digit is computed from the first 43 characters only, and gives the same "1" the key
        // carries.
        assertEquals("1", ChaveAcesso.calculaDigitoVerificador(CHAVE.substring(0, 43)));
        assertTrue(chave.isDigitoVerificadorValido());
    }

    @Test
    public void digitoErrado() {
        // Same key with check digit 7 instead of 1, so validation fails and the factory returns
        // null instead of a key.
        final ChaveAcesso chave = new ChaveAcesso(CHAVE.substring(0, 43) + "7");
        assertFalse(chave.isDigitoVerificadorValido());
        assertNull(new ChaveAcessoFactory().criarChaveAcesso(chave.getNoMask()));
    }

    @Test
    public void recalculaDigitoDepoisDeMudarTipoEmissao() {
        final ChaveAcesso chave = new ChaveAcesso(CHAVE);
        chave.setTipoEmissao(TIPO_EMISSAO.SVC_AN);
        chave.recalculaDigitoVerificador();
        // SVC_AN writes 6 at the emission-type position, and the recalculated check digit becomes
        // 2.
        assertEquals("35240111222333000181550010000123456123456782", chave.getNoMask());
        assertTrue(chave.isDigitoVerificadorValido());
    }

    @Test(expected = IllegalArgumentException.class)
    public void tamanhoInvalido() {
        new ChaveAcesso("123");
    }

}
