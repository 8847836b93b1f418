/*
 * Binds the generic status type to NFe with a sequence-generated id and a one-to-one link through
 * column nfe_id, exposed by the typed getDfe and setDfe overrides. The preNota, notaLancada and
 * lancamentoTituloCobranca flags live in the parent and are written through its setters.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.entidades.dfe.StatusWinthorDfe;

import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nfe_status_winthor")
public class StatusWinthorNfe extends StatusWinthorDfe<NFe> {

    private static final String SEQUENCE = "nfe_status_winthor_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @OneToOne
    @JoinColumn(name = "nfe_id", foreignKey = @ForeignKey(name = "nfe_status_winthor_id_nfe_fkey"))
    private NFe dfe;

    public StatusWinthorNfe() {
    }

    /**
     * Assigns id directly instead of taking it from the sequence and leaves dfe null. The three
     * flags go through the parent setters.
     */
    public StatusWinthorNfe(final Long id, final Boolean preNota, final Boolean notaLancada, final Boolean lancamentoTituloCobranca) {
        this.id = id;
        setPreNota(preNota);
        setNotaLancada(notaLancada);
        setLancamentoTituloCobranca(lancamentoTituloCobranca);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public NFe getDfe() {
        return dfe;
    }

    @Override
    public void setDfe(final NFe nfe) {
        this.dfe = nfe;
    }
}
