/*
 * Maps nf3e_conteudo_customizado, which holds customized content for an Nf3e on top of
 * ConteudoCustomizadoDFe. The unique constraint allows at most one row for each combination of
 * access key, environment type and customized XML type.
 */
package br.com.zenmeren.model.entidades.nf3e;

import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Classe que representa a tabela nf3e_conteudo_customizado.
 *
 */
@Entity
@Cacheable
@Table(name = "nf3e_conteudo_customizado",
        uniqueConstraints = @UniqueConstraint(name = "uk_cc_nf3e_chvacess_tpamb_tpcc",
                columnNames = {"chave_acesso", "tipo_ambiente", "tipo_xml_customizado"}))
public class ConteudoCustomizadoNf3e extends ConteudoCustomizadoDFe<Nf3e> {

    private static final String SEQUENCE = "conteudo_customizado_nf3e_seq";

    // The id comes from conteudo_customizado_nf3e_seq, one value per insert, since allocationSize
    // is 1.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // With lazy fetch the Nf3e comes back as a reference that loads only when its state is first
    // read, and that loading needs an open persistence context.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "nf3e_id", foreignKey = @ForeignKey(name = "fk_cc_nf3e"))
    private Nf3e dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Nf3e getDfe() {
        return dfe;
    }

    public void setDfe(Nf3e dfe) {
        this.dfe = dfe;
    }
}
