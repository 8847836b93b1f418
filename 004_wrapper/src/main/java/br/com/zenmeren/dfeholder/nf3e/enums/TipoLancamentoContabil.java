/*
 * Maps the one-character ledger-entry code of an NF3e, D or C, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de lancamento contabil (tpLanc) da NF3e
 */
public enum TipoLancamentoContabil {

    DEBITO('D'),
    CREDITO('C');

    private final Character codigo;

    TipoLancamentoContabil(final char codigo) {
        this.codigo = codigo;
    }

    public static TipoLancamentoContabil fromCodigo(final Character codigo) {
        // The comparison is case sensitive, so 'd' returns null, as do null and any character
        // other than 'D' or 'C'.
        for (final TipoLancamentoContabil tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Character getCodigo() {
        return this.codigo;
    }

}
