/*
 * Maps each fiscal document model to its two-digit code. A model can be resolved from an Integer,
 * a String code, a constant name or the code embedded in an access key. Each lookup returns null
 * on blank or unknown input, and the code lookups also log a warning for unknown values.
 */
package br.com.zenmeren.dfeholder.enums;

import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Modelo do documento fiscal eletronico
 */
public enum MODELO_ME {

    NFE("55"),
    NFCE("65"),
    CTE("57"),
    CTE_OS("67"),
    MDFE("58"),
    SAT_CFE("59"),
    NF3E("66"),
    NFCOM("62"),
    // Sem modelo oficial: codigos internos
    NFSE("99"),
    DOCUMENTO_DIVERSO("98");

    private static final Logger LOG = Logger.getLogger(MODELO_ME.class);

    /** cUF(2) + AAMM(4) + CNPJ(14) */
    private static final int INICIO_MODELO_CHAVE = 20;

    private final String codigoModelo;

    MODELO_ME(final String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public static MODELO_ME fromCodigo(final Integer codigo) {
        if (codigo == null)
            return null;
        for (final MODELO_ME modelo : values()) {
            // Compares as Integer values, so 55 matches the NFE code "55"; the code is parsed
            // again on every call.
            if (modelo.getCodigoModeloAsInteger().equals(codigo))
                return modelo;
        }
        LOG.warn("Modelo não reconhecido: " + codigo);
        return null;
    }

    public static MODELO_ME fromCodigo(final String codigo) {
        if (StringUtils.isBlank(codigo))
            return null;
        for (final MODELO_ME modelo : values()) {
            // The input is trimmed but not parsed, so " 57 " finds CTE while "057" does not.
            if (modelo.codigoModelo.equals(codigo.trim()))
                return modelo;
        }
        LOG.warn("Modelo não reconhecido: " + codigo);
        return null;
    }

    /**
     * Aceita o codigo do modelo ("55") ou o nome da constante ("NFE").
     */
    public static MODELO_ME fromString(final String modelo) {
        if (StringUtils.isBlank(modelo))
            return null;
        for (final MODELO_ME modeloMe : values()) {
            // Names are tried first, ignoring case: "nfe" gives NFE, while "57" matches no name
            // and falls through to fromCodigo.
            if (modeloMe.name().equalsIgnoreCase(modelo.trim()))
                return modeloMe;
        }
        return fromCodigo(modelo);
    }

    /**
     * Modelo pela chave de acesso (posicoes 21 e 22)
     */
    public static MODELO_ME fromChaveAcesso(final String chaveAcesso) {
        // StringUtils.length counts null as 0, so null and keys shorter than 22 characters return
        // null.
        if (StringUtils.length(chaveAcesso) < INICIO_MODELO_CHAVE + 2)
            return null;
        // For 35240111222333000181550010000001231123456780, the two characters after the first
        // 2+4+14 are "55", giving NFE.
        return fromCodigo(chaveAcesso.substring(INICIO_MODELO_CHAVE, INICIO_MODELO_CHAVE + 2));
    }

    public String getCodigoModelo() {
        return this.codigoModelo;
    }

    public Integer getCodigoModeloAsInteger() {
        return Integer.valueOf(this.codigoModelo);
    }

    /**
     * Tipos de emissao (tpEmis) aceitos pelo modelo
     */
    public Set<TIPO_EMISSAO> getTiposEmissao() {
        // Builds a new EnumSet on each call from every TIPO_EMISSAO whose isAceitoPor accepts this
        // model.
        final Set<TIPO_EMISSAO> tipos = EnumSet.noneOf(TIPO_EMISSAO.class);
        for (final TIPO_EMISSAO tipoEmissao : TIPO_EMISSAO.values()) {
            if (tipoEmissao.isAceitoPor(this))
                tipos.add(tipoEmissao);
        }
        return tipos;
    }

    public boolean isNfe() {
        return this == NFE;
    }

    /**
     * Unlike isNfe, this is also true for NFCE.
     */
    public boolean isNfeNfce() {
        return this == NFE || this == NFCE;
    }

    public boolean isCte() {
        return this == CTE;
    }

    public boolean isNf3e() {
        return this == NF3E;
    }

    public boolean isNfCom() {
        return this == NFCOM;
    }

    public boolean isCfe() {
        return this == SAT_CFE;
    }

    public boolean isNfse() {
        return this == NFSE;
    }

}
