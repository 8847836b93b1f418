/*
 * Describes an accounting entry: account number and description, entry value, and an entry type
 * held as a Character with a TipoLancamentoContabil view.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoLancamentoContabil;

import java.math.BigDecimal;

public interface IXmlGrupoInfosContabeis {

    String getNumeroContaContabil();

    void setNumeroContaContabil(String numeroContaContabil);

    String getDescricaoContaContabil();

    void setDescricaoContaContabil(String descricaoContaContabil);

    BigDecimal getValorLancamento();

    void setValorLancamento(BigDecimal valorLancamento);

    /**
     * A single-character code, unlike the Byte codes used elsewhere.
     */
    Character getTipoLancamento();

    void setTipoLancamento(Character tipoLancamento);

    TipoLancamentoContabil getTipoLancamentoType();

}
