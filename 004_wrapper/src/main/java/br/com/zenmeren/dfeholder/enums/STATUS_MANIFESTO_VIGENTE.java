/*
 * Maps the Integer code of the current recipient manifestation to its constant by scanning
 * values() in declaration order, and maps it back through getCodigo.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao da manifestacao do destinatario vigente para a NF-e (cSitConf)
 */
public enum STATUS_MANIFESTO_VIGENTE {

    SEM_MANIFESTACAO(0),
    CONFIRMADA(1),
    DESCONHECIDA(2),
    NAO_REALIZADA(3),
    CIENCIA(4);

    private final Integer codigo;

    STATUS_MANIFESTO_VIGENTE(final Integer codigo) {
        this.codigo = codigo;
    }

    public static STATUS_MANIFESTO_VIGENTE fromCodigo(final Integer codigo) {
        for (final STATUS_MANIFESTO_VIGENTE status : values()) {
            // Boxed Integer equals compares values, so any Integer of 4 finds CIENCIA. A null
            // code, or any code outside 0 to 4, returns null.
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
