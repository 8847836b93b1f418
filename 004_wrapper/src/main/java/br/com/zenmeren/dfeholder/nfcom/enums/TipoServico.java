/*
 * Maps the service codes 1 to 7 to their constants; fromCodigo scans values() with Byte.equals and
 * returns null for null or for any code outside that range.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Tipo de servico utilizado pelo assinante (tpServUtil) da NFCom
 */
public enum TipoServico {

    TELEFONIA((byte) 1),
    COMUNICACAO_DADOS((byte) 2),
    TV_ASSINATURA((byte) 3),
    PROVIMENTO_ACESSO_INTERNET((byte) 4),
    MULTIMIDIA((byte) 5),
    /**
     * OUTROS is 6 and VARIOS is 7, so code 7 is not the catch-all here.
     */
    OUTROS((byte) 6),
    VARIOS((byte) 7);

    private final Byte codigo;

    TipoServico(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoServico fromCodigo(final Byte codigo) {
        for (final TipoServico tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
