/*
 * Maps one row of nfcom_conteudo_customizado, the NfCom-typed form of ConteudoCustomizadoDFe. Each
 * row has a sequence-generated id and a required, lazily loaded one-to-one link to an NfCom
 * through nfcom_id.
 */
package br.com.zenmeren.model.entidades.nfcom;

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
 * Inserting a second row with the same chave_acesso, tipo_ambiente and tipo_xml_customizado
 * violates uk_cc_nfcom_chvac_tpamb_tpcc, and the database rejects it.
 */
@Entity
@Cacheable
@Table(name = "nfcom_conteudo_customizado", uniqueConstraints = {
    @UniqueConstraint(name = "uk_cc_nfcom_chvac_tpamb_tpcc", 
        columnNames = {"chave_acesso","tipo_ambiente","tipo_xml_customizado"})
})
public class ConteudoCustomizadoNfCom extends ConteudoCustomizadoDFe<NfCom> {

    private static final String SEQUENCE = "conteudo_customizado_nfcom_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // Because the link is LAZY, the NfCom is loaded only on first access. That access needs an
    // open persistence context, and a null value fails @NotNull and optional=false.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "nfcom_id", 
        foreignKey = @ForeignKey(name = "fk_cc_nfcom"))
    private NfCom dfe;

    public ConteudoCustomizadoNfCom() {
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Plain accessors for the linked NfCom. The getter may return an uninitialised lazy proxy.
    public NfCom getDfe() {
        return dfe;
    }

    public void setDfe(NfCom dfe) {
        this.dfe = dfe;
    }
}
