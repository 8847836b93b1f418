/*
 * Names how a document's file was obtained and converts it from the TIPO_ORIGEM source system.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Como o arquivo do documento foi obtido
 */
public enum ORIGEM_ARQUIVO {

    EMISSAO_MOTOR,
    EMISSAO_PAINEL,
    IMPORTA_ME,
    EMAIL,
    DOWNLOAD_SEFAZ;

    /**
     * Null gives null, and each listed source maps one to one, e.g. OOBJ_MDE gives DOWNLOAD_SEFAZ.
     * A constant not listed reaches default and also gives null.
     */
    public static ORIGEM_ARQUIVO fromTipoOrigem(final TIPO_ORIGEM tipoOrigem) {
        if (tipoOrigem == null)
            return null;
        switch (tipoOrigem) {
            case OOBJ_MOTOR:
                return EMISSAO_MOTOR;
            case OOBJ_PAINEL:
                return EMISSAO_PAINEL;
            case OOBJ_IMPORTA:
                return IMPORTA_ME;
            case OOBJ_RECEBE:
                return EMAIL;
            case OOBJ_MDE:
                return DOWNLOAD_SEFAZ;
            default:
                return null;
        }
    }

}
