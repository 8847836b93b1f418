/*
 * Exercises the default event predicates through a minimal implementation that supplies only a
 * code and a description.
 */
package br.com.zenmeren.dfeholder.enums.support;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TipoEventoTest {

    /**
     * An anonymous implementation is enough because every predicate is a default method built on
     * getTipoId.
     */
    private static TipoEvento tipo(final long codigo, final String descricao) {
        return new TipoEvento() {
            @Override
            public Long getTipoId() {
                return codigo;
            }

            @Override
            public String getDescricao() {
                return descricao;
            }
        };
    }

    @Test
    public void cancelamentoECartaCorrecao() {
        assertTrue(tipo(110111L, "Cancelamento").isCancelamento());
        assertTrue(tipo(110110L, "Carta de Correção").isCartaCorrecao());
        // stripAccents removes the cedilla and tilde but keeps spacing and case.
        assertEquals("Carta de Correcao", tipo(110110L, "Carta de Correção").getDescricaoSemAcentuacao());
    }

    @Test
    public void manifestacaoEEpec() {
        assertTrue(tipo(210210L, "Ciência da Operação").isCienciaOperacao());
        // 210240 takes the last branch of isEventoManifestacao.
        assertTrue(tipo(210240L, "Operação não Realizada").isEventoManifestacao());
        assertTrue(tipo(110140L, "EPEC").isEpec());
        // The CT-e EPEC code counts as well as the NF-e code 110140.
        assertTrue(tipo(110113L, "EPEC").isEpec());
    }

    @Test
    public void codigoDesconhecido() {
        // An unmatched code makes every predicate false, not only the ones shown.
        final TipoEvento desconhecido = tipo(999999L, "?");
        assertFalse(desconhecido.isCancelamento());
        assertFalse(desconhecido.isEventoManifestacao());
        assertFalse(desconhecido.isEpec());
    }

}
