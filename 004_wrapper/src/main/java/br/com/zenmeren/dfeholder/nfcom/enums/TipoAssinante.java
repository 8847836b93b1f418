/*
 * Maps the one-byte subscriber codes to their constants; fromCodigo walks values() comparing with
 * Byte.equals and returns null when nothing matches, including for a null argument.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Tipo de assinante (tpAssinante) da NFCom
 */
public enum TipoAssinante {

    COMERCIAL((byte) 1),
    INDUSTRIAL((byte) 2),
    RESIDENCIAL_PESSOA_FISICA((byte) 3),
    PRODUTOR_RURAL((byte) 4),
    ORGAO_ADMINISTRACAO_PUBLICA_ESTADUAL((byte) 5),
    PRESTADOR_SERVICO_TELECOMUNICACAO((byte) 6),
    MISSOES_DIPLOMATICAS((byte) 7),
    IGREJAS_TEMPLOS((byte) 8),
    /**
     * 99 does not follow on from 8, so fromCodigo returns null for every code from 9 to 98.
     */
    OUTROS((byte) 99);

    private final Byte codigo;

    TipoAssinante(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoAssinante fromCodigo(final Byte codigo) {
        for (final TipoAssinante tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
