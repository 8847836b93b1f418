/*
 * Maps one logged integration call in noov_integracao, holding the access key, environment, send
 * timestamp, service name, document type and a status code. Identity rests only on the generated
 * id, which isNew, equals and hashCode all read. An unsaved row hashes to 0 and equals nothing but
 * itself. Once persisted, two instances with the same id are equal. The send date passes through
 * Data.cloneSafe in both accessors.
 */
package br.com.zenmeren.model.entidades.noov;

import br.com.zenmeren.model.entidades.support.Entityable;
import br.com.zenmeren.util.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "noov_integracao")
public class NoovIntegracao implements Serializable, Entityable {

    private static final long serialVersionUID = 1L;
    private static final String SEQ_ID_NOOV_INTEGRACAO = "seq_id_noov_integracao";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQ_ID_NOOV_INTEGRACAO)
    @SequenceGenerator(name = SEQ_ID_NOOV_INTEGRACAO, allocationSize = 1, sequenceName = SEQ_ID_NOOV_INTEGRACAO)
    @Column(name = "id_noov_integracao")
    private Long id;

    /**
     * The access key is required and limited to 44 characters, which is wider than the NFS-e key
     * columns.
     */
    @Column(name = "chave_acesso", length = 44, nullable = false)
    private String chaveAcesso;

    /**
     * The environment column is nullable, unlike the other descriptive columns of this row.
     */
    @Column(name = "tipo_ambiente")
    private Integer tpAmb;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_hora_envio", nullable = false)
    private Date dhEnvio;

    @Column(name = "nome_servico", nullable = false)
    private String nomeServico;

    /**
     * On validation, noovStatus must be non-null and lie between 0 and 2 inclusive. The database
     * column itself carries no such constraint.
     */
    @NotNull
    @Range(min = 0, max = 2)
    @Column(name = "status_integracao_noov")
    private Integer noovStatus;

    @Column(name = "tipo_documento", nullable = false, length = 60)
    private String tipoDocumento;

    /**
     * Returns true while id is null, which lasts until a sequence value is assigned.
     */
    public boolean isNew() {
        return this.id == null;
    }

    /*
     * Getters e Setters
     * */


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Integer getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(Integer tpAmb) {
        this.tpAmb = tpAmb;
    }

    public Date getDhEnvio() {
        // The getter and the setter both route the value through Data.cloneSafe, so any change to
        // date handling should be made in both.
        return Data.cloneSafe(dhEnvio);
    }

    public void setDhEnvio(Date dhEnvio) {
        this.dhEnvio = Data.cloneSafe(dhEnvio);
    }

    public String getNomeServico() {
        return nomeServico;
    }

    public void setNomeServico(String nomeServico) {
        this.nomeServico = nomeServico;
    }

    public Integer getNoovStatus() {
        return noovStatus;
    }

    public void setNoovStatus(Integer noovStatus) {
        this.noovStatus = noovStatus;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    @Override
    public int hashCode() {
        // The result changes when the id is first assigned, from 0 to the id-based value. Example:
        // id 7 gives Long.hashCode 7, times 31, which is 217.
        if (this.id == null) {
            return 0;
        }
        return 31 * this.id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NoovIntegracao noovIntegracao = (NoovIntegracao) o;

        // Entidades ainda não persistidas só são iguais a si mesmas
        return this.id != null && this.id.equals(noovIntegracao.id);
    }
}
