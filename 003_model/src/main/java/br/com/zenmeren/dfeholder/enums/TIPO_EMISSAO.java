package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.util.UF;

import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

import static br.com.zenmeren.dfeholder.enums.MODELO_ME.*;

/**
 * Tipo de emissao (tpEmis). O mesmo codigo tem significado diferente conforme o modelo.
 */
public enum TIPO_EMISSAO {

    SEFAZ_NORMAL(1, NFE, NFCE, CTE, CTE_OS, MDFE, NF3E, NFCOM, NFSE, DOCUMENTO_DIVERSO), // Emissão normal
    FS_IA(2, NFE), // Contingência FS-IA
    CONTINGENCIA_OFFLINE(2, MDFE, NF3E, NFCOM), // Contingência off-line
    SCAN(3, NFE), // Contingência SCAN
    EPEC(4, NFE, NFCE, CTE), // Contingência EPEC
    FS_DA(5, NFE, CTE, CTE_OS), // Contingência FS-DA
    SVC_AN(6, NFE), // Contingência SVC-AN
    SVC_RS(7, NFE, CTE, CTE_OS), // Contingência SVC-RS
    SVC_SP(8, CTE, CTE_OS), // Contingência SVC-SP
    OFFLINE_NFCE(9, NFCE), // Contingência off-line da NFC-e
    SAT_CFE(1, MODELO_ME.SAT_CFE); // CF-e SAT

    private static final Logger LOG = Logger.getLogger(TIPO_EMISSAO.class);

    /** UFs atendidas pela SVC-RS no CT-e (as demais pela SVC-SP) */
    private static final Set<UF> UFS_SVC_RS_CTE = EnumSet.of(UF.AMAPA, UF.PERNAMBUCO, UF.RORAIMA, UF.SAO_PAULO);
    /** UFs atendidas pela SVC-RS na NF-e (as demais pela SVC-AN) */
    private static final Set<UF> UFS_SVC_RS_NFE = EnumSet.of(UF.AMAZONAS, UF.BAHIA, UF.GOIAS, UF.MARANHAO,
            UF.MATO_GROSSO_DO_SUL, UF.MATO_GROSSO, UF.PERNAMBUCO, UF.PARANA);

    private final int value;
    private final MODELO_ME[] modelos;

    TIPO_EMISSAO(final int value, final MODELO_ME... modelos) {
        this.value = value;
        this.modelos = modelos;
    }

    public static TIPO_EMISSAO fromValue(final Integer value) {
        return fromValue(value, null);
    }

    public static TIPO_EMISSAO fromValue(final String value, final MODELO_ME modelo) {
        return fromValue(toInteger(value), modelo);
    }

    /**
     * @param modelo se nulo, retorna o primeiro tipo com o codigo
     */
    public static TIPO_EMISSAO fromValue(final Integer value, final MODELO_ME modelo) {
        if (value == null)
            return null;
        for (final TIPO_EMISSAO tipoEmissao : values()) {
            if (tipoEmissao.value == value && (modelo == null || tipoEmissao.isAceitoPor(modelo)))
                return tipoEmissao;
        }
        LOG.warn("Tipo de emissão não reconhecido: " + value + " modelo " + modelo);
        return null;
    }

    public static TIPO_EMISSAO fromValueNfe(final Integer value) {
        return fromValue(value, NFE);
    }

    public static TIPO_EMISSAO fromValueNfe(final String value) {
        return fromValue(value, NFE);
    }

    public static TIPO_EMISSAO fromValueCte(final String value) {
        return fromValue(value, CTE);
    }

    public static TIPO_EMISSAO fromValueCteOs(final String value) {
        return fromValue(value, CTE_OS);
    }

    public static TIPO_EMISSAO fromValueMdfe(final String value) {
        return fromValue(value, MDFE);
    }

    public static TIPO_EMISSAO fromValueCfe(final Integer value) {
        return fromValue(value, MODELO_ME.SAT_CFE);
    }

    /**
     * SVC que atende a UF para o modelo (CT-e/CT-e OS: SVC-RS ou SVC-SP; NF-e/NFC-e: SVC-RS ou SVC-AN)
     */
    public static TIPO_EMISSAO getTipoEmissaoSVCModelo(final UF uf, final MODELO_ME modelo) {
        if (uf == null || modelo == null)
            return null;
        switch (modelo) {
            case CTE:
            case CTE_OS:
                return UFS_SVC_RS_CTE.contains(uf) ? SVC_RS : SVC_SP;
            case NFE:
            case NFCE:
                return UFS_SVC_RS_NFE.contains(uf) ? SVC_RS : SVC_AN;
            default:
                return null;
        }
    }

    private static Integer toInteger(final String value) {
        if (StringUtils.isBlank(value))
            return null;
        try {
            return Integer.valueOf(value.trim());
        } catch (final NumberFormatException e) {
            LOG.warn("Tipo de emissão não reconhecido: " + value);
            return null;
        }
    }

    boolean isAceitoPor(final MODELO_ME modelo) {
        for (final MODELO_ME modeloAceito : this.modelos) {
            if (modeloAceito == modelo)
                return true;
        }
        return false;
    }

    public int getValue() {
        return this.value;
    }

    public String getValueString() {
        return String.valueOf(this.value);
    }

}
