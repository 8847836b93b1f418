/*
 * Checks lookups of model, layout version and emission type, including the fallbacks that depend
 * on model and operation.
 */
package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.util.UF;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModeloVersaoTest {

    @Test
    public void modeloPorCodigo() {
        assertEquals(MODELO_ME.NFE, MODELO_ME.fromCodigo(55));
        assertEquals(MODELO_ME.NFCE, MODELO_ME.fromString("65"));
        assertEquals(MODELO_ME.CTE_OS, MODELO_ME.fromString("cte_os"));
        // Following the key layout in IChaveAcesso, the model digits "58" come after the 2-digit
        // UF code, the 4-digit year-month and the 14-digit CNPJ.
        assertEquals(MODELO_ME.MDFE, MODELO_ME.fromChaveAcesso("35200111222333000181580010000000011000000010"));
        assertNull(MODELO_ME.fromCodigo(1));
    }

    @Test
    public void versaoPorNumeroModeloOperacao() {
        assertEquals(VERSAO_ME.NFE_4_00, VERSAO_ME.from("4.00", MODELO_ME.NFE));
        assertEquals(VERSAO_ME.NFCE_4_00, VERSAO_ME.from("4.00", MODELO_ME.NFCE));
        // An exact EVENTO entry exists for NFE, so it wins over any same-numbered entry of another
        // operation.
        assertEquals(VERSAO_ME.NFE_EVENTO_1_00, VERSAO_ME.from("1.00", MODELO_ME.NFE, OPERACAO.EVENTO));
        // sem versao propria de evento, usa a do modelo
        assertEquals(VERSAO_ME.CTE_3_00, VERSAO_ME.from("3.00", MODELO_ME.CTE, OPERACAO.EVENTO));
        assertEquals(MODELO_ME.NFCOM, VERSAO_ME.NFCOM_1_00.getModelo());
        // NFE_4_00 is the last NFE ENVIO constant in declaration order.
        assertEquals(VERSAO_ME.NFE_4_00, VERSAO_ME.getUltimaVersao(MODELO_ME.NFE, OPERACAO.ENVIO));
    }

    @Test
    public void versaoDesconhecida() {
        // No NFE entry has "9.99" for any operation, so the fallback also finds nothing.
        assertNull(VERSAO_ME.from("9.99", MODELO_ME.NFE));
        assertNull(VERSAO_ME.from(null, MODELO_ME.NFE));
    }

    @Test
    public void tipoEmissaoDependeDoModelo() {
        // The same code 2 resolves to FS_IA for NFE and to CONTINGENCIA_OFFLINE for MDFE.
        assertEquals(TIPO_EMISSAO.FS_IA, TIPO_EMISSAO.fromValue(2, MODELO_ME.NFE));
        assertEquals(TIPO_EMISSAO.CONTINGENCIA_OFFLINE, TIPO_EMISSAO.fromValue("2", MODELO_ME.MDFE));
        assertEquals(TIPO_EMISSAO.SVC_SP, TIPO_EMISSAO.fromValueCte("8"));
        assertTrue(MODELO_ME.NFCOM.getTiposEmissao().contains(TIPO_EMISSAO.SEFAZ_NORMAL));
        // Code 6 exists only as SVC_AN, which accepts NFE alone, so the CTE lookup gives null.
        assertNull(TIPO_EMISSAO.fromValueCte("6"));
    }

    @Test
    public void svcPorUf() {
        // SAO_PAULO is in the CT-e SVC-RS set, while PARANA is not and falls back to SVC-SP.
        assertEquals(TIPO_EMISSAO.SVC_RS, TIPO_EMISSAO.getTipoEmissaoSVCModelo(UF.SAO_PAULO, MODELO_ME.CTE));
        assertEquals(TIPO_EMISSAO.SVC_SP, TIPO_EMISSAO.getTipoEmissaoSVCModelo(UF.PARANA, MODELO_ME.CTE));
    }

}
