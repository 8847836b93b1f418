/*
 * Maps customized content attached to an NFC-e to nfce_conteudo_customizado. The unique constraint
 * allows at most one row per access key, environment type and customized XML type. Storing a
 * second row for the same combination fails at the database, so the existing row has to be updated
 * instead.
 */
package br.com.zenmeren.model.entidades.nfce;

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
@Table(name = "nfce_conteudo_customizado", uniqueConstraints = {
    @UniqueConstraint(name = "uk_cc_nfce_chvacess_tpamb_tpcc", columnNames = {
        "chave_acesso",
        "tipo_ambiente",
        "tipo_xml_customizado"
    })
})
public class ConteudoCustomizadoNFCe extends ConteudoCustomizadoDFe<NFCe> {
    private static final long  serialVersionUID = -7206464407692483428L;
    private static final String SEQUENCE         = "conteudo_customizado_nfce_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Lazy one-to-one: the NFC-e is fetched only when first read through getDfe, which needs an
    // open persistence context. A null value is rejected by both optional = false and @NotNull.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_cc_nfce"))
    private NFCe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public NFCe getDfe() {
        return dfe;
    }

    public void setDfe(final NFCe dfe) {
        this.dfe = dfe;
    }

}
