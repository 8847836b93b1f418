/*
 * Lists the known layout versions, each tied to a document model, a version number and an
 * operation, and looks them up. Every lookup is a linear scan over values(), so declaration order
 * decides which constant wins. Lookup by number tries the exact operation first and otherwise
 * falls back to a same-numbered version of the model. getUltimaVersao returns the last declared
 * match, so entries of one model and operation must stay in ascending order. The ABRASF and GINFES
 * checks read the constant names, so renaming a constant changes their result.
 */
package br.com.zenmeren.dfeholder.enums;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

import static br.com.zenmeren.dfeholder.enums.MODELO_ME.*;
import static br.com.zenmeren.dfeholder.enums.OPERACAO.*;

/**
 * Versao de layout de cada modelo e operacao. Para cada modelo/operacao as versoes estao em ordem crescente.
 */
public enum VERSAO_ME {

    NFE_1_07(NFE, "1.07", ENVIO),
    NFE_1_10(NFE, "1.10", ENVIO),
    NFE_2_00(NFE, "2.00", ENVIO),
    NFE_3_00(NFE, "3.00", ENVIO),
    NFE_3_10(NFE, "3.10", ENVIO),
    NFE_4_00(NFE, "4.00", ENVIO),
    NFE_EVENTO_1_00(NFE, "1.00", EVENTO),

    NFCE_3_00(NFCE, "3.00", ENVIO),
    NFCE_3_10(NFCE, "3.10", ENVIO),
    NFCE_4_00(NFCE, "4.00", ENVIO),
    NFCE_EVENTO_1_00(NFCE, "1.00", EVENTO),

    /**
     * Three NFE DISTRIBUICAO entries share "1.00". from("1.00", NFE, DISTRIBUICAO) always returns
     * the first one, DIST_1_00, because the scan stops at the first exact match.
     */
    DIST_1_00(NFE, "1.00", DISTRIBUICAO),
    DIST_NFE_1_00(NFE, "1.00", DISTRIBUICAO),
    DIST_NFE_1_01(NFE, "1.01", DISTRIBUICAO),
    DIST_NFE_PN(NFE, "1.00", DISTRIBUICAO),
    CONSULTA_DEST_1_01(NFE, "1.01", CONSULTA),
    DOWNLOAD_NF_1_00(NFE, "1.00", CONSULTA),

    CTE_1_01(CTE, "1.01", ENVIO),
    CTE_1_02(CTE, "1.02", ENVIO),
    CTE_1_03(CTE, "1.03", ENVIO),
    CTE_1_04(CTE, "1.04", ENVIO),
    CTE_2_00(CTE, "2.00", ENVIO),
    CTE_3_00(CTE, "3.00", ENVIO),
    CTE_4_00(CTE, "4.00", ENVIO),
    DIST_CTE_1_00(CTE, "1.00", DISTRIBUICAO),

    CTE_OS_3_00(CTE_OS, "3.00", ENVIO),
    CTE_OS_4_00(CTE_OS, "4.00", ENVIO),

    MDFE_1_00(MDFE, "1.00", ENVIO),
    MDFE_3_00(MDFE, "3.00", ENVIO),
    DIST_MDFE_1_00(MDFE, "1.00", DISTRIBUICAO),

    CFE_0_06(SAT_CFE, "0.06", ENVIO),
    CFE_0_07(SAT_CFE, "0.07", ENVIO),
    CFE_0_08(SAT_CFE, "0.08", ENVIO),

    NF3E_1_00(NF3E, "1.00", ENVIO),
    NF3E_EVENTO_1_00(NF3E, "1.00", EVENTO),

    NFCOM_1_00(NFCOM, "1.00", ENVIO),
    NFCOM_EVENTO_1_00(NFCOM, "1.00", EVENTO),

    ABRASF_NFSE_1_00(NFSE, "1.00", ENVIO),
    ABRASF_NFSE_2_00(NFSE, "2.00", ENVIO),
    ABRASF_NFSE_2_01(NFSE, "2.01", ENVIO),
    ABRASF_NFSE_2_02(NFSE, "2.02", ENVIO),
    ABRASF_NFSE_2_03(NFSE, "2.03", ENVIO),
    ABRASF_NFSE_2_04(NFSE, "2.04", ENVIO),
    ABRASF_EVENTO_NFSE_1_00(NFSE, "1.00", EVENTO),
    GINFES_NFSE_2_00(NFSE, "2.00", ENVIO),
    GINFES_NFSE_3_00(NFSE, "3.00", ENVIO),
    GINFES_EVENTO_NFSE_2_00(NFSE, "2.00", EVENTO),
    MIDAS_NFSE_1_2(NFSE, "1.2", ENVIO),
    BENEFIX_NFSE_5_00(NFSE, "5.00", ENVIO),
    CONSULTA_PREFEITURA_SP(NFSE, "1", CONSULTA),

    MIDAS_DOCUMENTO_DIVERSO_1_2(DOCUMENTO_DIVERSO, "1.2", ENVIO);

    private static final Logger LOG = Logger.getLogger(VERSAO_ME.class);

    /** Marca dos schemas do layout 3 do GINFES (ex: servico_enviar_lote_rps_envio_v03.xsd) */
    private static final String MARCA_GINFES_V3 = "_v03.xsd";

    private final MODELO_ME modelo;
    private final String versao;
    private final OPERACAO operacao;

    VERSAO_ME(final MODELO_ME modelo, final String versao, final OPERACAO operacao) {
        this.modelo = modelo;
        this.versao = versao;
        this.operacao = operacao;
    }

    /**
     * Defaults the operation to ENVIO.
     */
    public static VERSAO_ME from(final String versao, final MODELO_ME modelo) {
        return from(versao, modelo, ENVIO);
    }

    /**
     * Versao pelo numero, modelo e operacao. Se nao houver versao propria da operacao (ex: evento do CT-e,
     * inutilizacao), retorna a versao do modelo com o mesmo numero.
     */
    public static VERSAO_ME from(final String versao, final MODELO_ME modelo, final OPERACAO operacao) {
        // A blank number or a null model gives null before the scan, with no warning logged.
        if (StringUtils.isBlank(versao) || modelo == null)
            return null;
        // The number is trimmed before the exact string comparison, so " 4.00" finds NFE_4_00, but
        // "4.0" or "4" finds nothing.
        final String versaoLimpa = versao.trim();
        VERSAO_ME mesmoNumero = null;
        for (final VERSAO_ME versaoMe : values()) {
            if (versaoMe.modelo == modelo && versaoMe.versao.equals(versaoLimpa)) {
                if (versaoMe.operacao == operacao)
                    return versaoMe;
                // && binds tighter than ||. The first same-numbered candidate is kept, unless a
                // later ENVIO candidate replaces a non-ENVIO one. For example, from("3.00", CTE,
                // EVENTO) has no CTE EVENTO entry, so it falls back to CTE_3_00. For from("1.00",
                // NFE, ENVIO) no ENVIO entry exists, so the first candidate, NFE_EVENTO_1_00, is
                // kept.
                if (mesmoNumero == null || versaoMe.operacao == ENVIO && mesmoNumero.operacao != ENVIO)
                    mesmoNumero = versaoMe;
            }
        }
        if (mesmoNumero == null)
            LOG.warn("Versão não reconhecida: " + versao + " modelo " + modelo + " operação " + operacao);
        // Null here means no entry has this model and number for any operation. That case is the
        // only one logged.
        return mesmoNumero;
    }

    /**
     * Ultima versao conhecida do modelo para a operacao
     */
    public static VERSAO_ME getUltimaVersao(final MODELO_ME modelo, final OPERACAO operacao) {
        // Keeps overwriting with each match, so the result is the last match in declaration order.
        // A null model or operation matches no constant and gives null.
        VERSAO_ME ultima = null;
        for (final VERSAO_ME versaoMe : values()) {
            if (versaoMe.modelo == modelo && versaoMe.operacao == operacao)
                ultima = versaoMe;
        }
        return ultima;
    }

    /**
     * Versao do layout GINFES de um XML de NFS-e, pelos schemas referenciados
     */
    public static VERSAO_ME getVersaoLayoutGinfes(final String xml) {
        // StringUtils.contains is false for a null xml, so null or any XML without the marker
        // gives the 2.00 layout.
        return StringUtils.contains(xml, MARCA_GINFES_V3) ? GINFES_NFSE_3_00 : GINFES_NFSE_2_00;
    }

    public MODELO_ME getModelo() {
        return this.modelo;
    }

    public String getVersao() {
        return this.versao;
    }

    public boolean isXmlAbrasf() {
        // The check depends on the constant name prefix, not on the model. ABRASF_EVENTO_NFSE_1_00
        // counts as ABRASF too.
        return name().startsWith("ABRASF_");
    }

    public boolean isXmlGinfes() {
        return name().startsWith("GINFES_");
    }

    public boolean isBenefix() {
        return this == BENEFIX_NFSE_5_00;
    }

}
