/*
 * Maps one status occurrence of a received OCR file in ocr_arq_recebido_ocorrencia, holding a
 * status code, two reason texts, a timestamp and the required parent ArquivoRecebidoOcr. This side
 * owns the relationship through column nfse_arq_recebido_id. The parent's ocorrecias list is
 * therefore filled from these rows, ordered by dataOcorrencia descending. The status is kept as an
 * integer and converted to and from StatusOcorrenciaOcrRecebida in both accessors.
 */
package br.com.zenmeren.model.entidades.ocr;

import br.com.zenmeren.dfeholder.enums.StatusOcorrenciaOcrRecebida;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "ocr_arq_recebido_ocorrencia")
public class ArquivoRecebidoOcrOcorrencia extends AbstractBaseEntity {

    private static final String SEQUENCE = "ocr_arq_recebido_ocor_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, allocationSize = 1, sequenceName = SEQUENCE)
    private Long id;

    /**
     * The status column is non-null, and validation limits it to 1 through 3; setStatus stores the
     * enum's code here.
     */
    @Range(min = 1, max = 3)
    @Column(name = "status", nullable = false)
    private Integer status;

    @Column(name = "motivo")
    private String motivo;

    @Column(name = "data_ocorrencia")
    private Date dataOcorrencia;

    /**
     * This is the owning side of the parent link, so the parent must be set here before
     * persisting, or the occurrence is neither saved nor listed under the file.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfse_arq_recebido_id", foreignKey = @ForeignKey(name = "fk_ocor_arq_recebido_nfse"))
    private ArquivoRecebidoOcr arquivoRecebidoOcr;

    /**
     * The second reason text has its own column and is not part of equals or hashCode.
     */
    @Column(name = "motivo_oobj")
    private String motivoOobj;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public StatusOcorrenciaOcrRecebida getStatus() {
        // Decodes on every call, so a null or unknown stored code is handled however fromCodigo
        // handles it.
        return StatusOcorrenciaOcrRecebida.fromCodigo(this.status);
    }

    public void setStatus(StatusOcorrenciaOcrRecebida status) {
        // A null status throws NullPointerException, because getCodigo is called on the argument.
        this.status = status.getCodigo();
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Date getDataOcorrencia() {
        return dataOcorrencia;
    }

    public void setDataOcorrencia(Date dataOcorrencia) {
        this.dataOcorrencia = dataOcorrencia;
    }

    public ArquivoRecebidoOcr getArquivoRecebidoOcr() {
        return arquivoRecebidoOcr;
    }

    public void setArquivoRecebidoOcr(ArquivoRecebidoOcr arquivoRecebidoOcr) {
        this.arquivoRecebidoOcr = arquivoRecebidoOcr;
    }

    public String getMotivoOobj() {
        return motivoOobj;
    }

    public void setMotivoOobj(String motivoOobj) {
        this.motivoOobj = motivoOobj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ArquivoRecebidoOcrOcorrencia that = (ArquivoRecebidoOcrOcorrencia) o;

        // Comparing arquivoRecebidoOcr calls the parent's equals, which compares the parent's own
        // fields as well.
        return new EqualsBuilder()
            .append(id, that.id)
            .append(status, that.status)
            .append(motivo, that.motivo)
            .append(dataOcorrencia, that.dataOcorrencia)
            .append(arquivoRecebidoOcr, that.arquivoRecebidoOcr)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashing an occurrence also computes the parent's hashCode, which in turn hashes the
        // parent's fields.
        return Objects.hash(super.hashCode(), id, status, motivo, dataOcorrencia, arquivoRecebidoOcr);
    }
}
