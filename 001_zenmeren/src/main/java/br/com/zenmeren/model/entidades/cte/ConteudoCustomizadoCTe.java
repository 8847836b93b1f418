/*
 * Stores the custom content of one CTe in cte_conteudo_customizado and owns the one-to-one link
 * through cte_id. Since CTe.conteudoCustomizado cascades with orphan removal, saving the CTe saves
 * this row, and clearing that field deletes it. The unique constraint allows one row per
 * combination of access key, environment type and custom XML type.
 */
package br.com.zenmeren.model.entidades.cte;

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

@Entity
@Cacheable
@Table(name = "cte_conteudo_customizado", uniqueConstraints = @UniqueConstraint(name = "uk_cc_cte_chvacess_tpamb_tpcc", columnNames = { "chave_acesso", "tipo_ambiente", "tipo_xml_customizado" }))
public class ConteudoCustomizadoCTe extends ConteudoCustomizadoDFe<CTe> {
    private static final long serialVersionUID = 2643606033063036780L;

    // Also serves as the generator name; allocationSize 1 draws one value per insert.
    private static final String SEQUENCE = "conteudo_customizado_cte_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The link is required by both JPA and bean validation, so setDfe must run before persisting.
    // LAZY is a hint, so the CTe may be loaded only when it is first accessed.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_cc_cte"))
    private CTe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public CTe getDfe() {
        return dfe;
    }

    public void setDfe(CTe dfe) {
        this.dfe = dfe;
    }

}
