package br.com.zenmeren.dfeholder.enums;

/**
 * Tipos de documento antigos, mantidos para quem ainda os usa.
 *
 * @deprecated use {@link br.com.zenmeren.me.reader.TIPO_DOCUMENTO}; {@link #getOldCodigo()} e o codigo dele.
 */
@Deprecated
public enum TIPO_DOCUMENTO {

    NFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.NFE),
    PROC_NFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_NFE),
    PROC_EVENTO_NFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_EVENTO_NFE),
    NFCE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.NFCE),
    PROC_NFCE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_NFCE),
    PROC_EVENTO_NFCE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_EVENTO_NFCE),
    CTE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.CTE),
    PROC_CTE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_CTE),
    PROC_EVENTO_CTE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_EVENTO_CTE),
    MDFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.MDFE),
    PROC_MDFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_MDFE),
    PROC_EVENTO_MDFE(br.com.zenmeren.me.reader.TIPO_DOCUMENTO.PROC_EVENTO_MDFE);

    private final br.com.zenmeren.me.reader.TIPO_DOCUMENTO tipoDocumento;

    TIPO_DOCUMENTO(final br.com.zenmeren.me.reader.TIPO_DOCUMENTO tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    /**
     * Codigo do tipo de documento em {@link br.com.zenmeren.me.reader.TIPO_DOCUMENTO}
     */
    public Integer getOldCodigo() {
        return this.tipoDocumento.getCodigo();
    }

}
