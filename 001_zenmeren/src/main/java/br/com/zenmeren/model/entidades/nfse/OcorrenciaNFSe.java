/*
 * Maps an occurrence record for NFS-e access keys in nfse_ocorrencia. It reuses the fields of the
 * Ocorrencia base but renames the chaveAcesso and chaveUnica columns and sizes them for this key
 * type. The key is persisted as a plain unmasked string, and the typed accessors convert between
 * that string and ChaveAcessoNFSe. The named query looks up occurrences by key, environment and
 * type, which matches the composite index on key plus environment.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.Ocorrencia;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Cacheable
@Table(name = "nfse_ocorrencia", indexes = {
    @Index(name = "idx_nfseocorr_chave_amb", columnList = "chave_acesso_nfse, tipo_ambiente"),
    @Index(name = "idx_nfseocorr_chaveunica", columnList = "chave_unica_nfse")})
@AttributeOverrides({
    // Renames the inherited columns to chave_acesso_nfse, at most 40 characters, and
    // chave_unica_nfse, at most 41 characters; both are non-null.
    @AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso_nfse", nullable = false, length = 40)),
    @AttributeOverride(name = "chaveUnica", column = @Column(name = "chave_unica_nfse", nullable = false, length = 41))})
@NamedQuery(name = "findAllByChaveAcessoAndTipoAmbienteAndTipo",
        query = "from OcorrenciaNFSe where chaveAcesso = :chave and tipoAmbiente = :ambiente and tipo = :tipo")
public class OcorrenciaNFSe extends Ocorrencia {

    private static final long serialVersionUID = -4688576443608038377L;
    private static final String SEQUENCE = "nfse_ocorrencia_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, sequenceName = SEQUENCE, allocationSize = 1)
    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Re-parses the stored string on every call, so the result for a null or malformed stored
        // key depends entirely on ChaveAcessoNFSe.tryParse.
        return ChaveAcessoNFSe.tryParse(getChaveAcesso());
    }

    @Override
    public void setChaveAcessoType(final IChaveAcesso chaveAcesso) {
        // The null check can come after instanceof because null never passes instanceof. Passing
        // null clears the key, but the column is non-null, so a key must be set again before the
        // row is saved.
        if (chaveAcesso instanceof ChaveAcessoNFSe) {
            // The key is stored without its mask, so the 40-character limit applies to the
            // unmasked form.
            setChaveAcesso(chaveAcesso.getNoMask());
        } else if (chaveAcesso == null) {
            setChaveAcesso(null);
        } else {
            throw new IllegalArgumentException("Era esperada uma instância de ChaveAcessoNFSe");
        }
    }

    public void sobrescreverChaveUnica(final String chaveUnica) {
        // Assigns the inherited chaveUnica field directly and replaces whatever it held; the value
        // must still fit the non-null, 41-character column.
        this.chaveUnica = chaveUnica;
    }
}
