/*
 * Persists an occurrence record for an NFe in table nfe_ocorrencia, indexed on chave_acesso and
 * chave_unica. It extends the shared occurrence type with a sequence-generated id and the
 * migration type required by Migravel. The two-argument constructor fills date and user through
 * the parent setters.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.entidades.dfe.Ocorrencia;
import br.com.zenmeren.model.support.Migravel;

import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "nfe_ocorrencia", indexes = {
        @Index(name = "idx_nfeocorr_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_nfeocorr_chaveunica", columnList = "chave_unica")
})
public class OcorrenciaNFe extends Ocorrencia implements Migravel {

    private static final long serialVersionUID = -4688576443608038377L;
    private static final String SEQUENCE = "nfe_ocorrencia_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Defaults to TIPO.ORIGINAL, so a new occurrence passes @NotNull without an explicit call.
    // Because updatable = false, a later setTipoMigracao changes only the loaded object and is
    // left out of SQL UPDATE statements.
    @NotNull
    @Column(name = "tipo_migracao", updatable = false)
    private TIPO tipoMigracao = TIPO.ORIGINAL;

    public OcorrenciaNFe() {
    }

    // Sets only date and user. The id comes from the sequence on persist, and tipoMigracao keeps
    // its default.
    public OcorrenciaNFe(final Date data, final String usuario) {
        setData(data);
        setUsuario(usuario);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public TIPO getTipoMigracao() {
        return tipoMigracao;
    }

    public void setTipoMigracao(final TIPO tipoMigracao) {
        this.tipoMigracao = tipoMigracao;
    }
}
