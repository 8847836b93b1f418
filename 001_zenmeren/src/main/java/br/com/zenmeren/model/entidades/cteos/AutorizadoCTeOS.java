/*
 * Persists one authorized-party entry of a CTeOS in table cteos_autorizado, linked to its CTeOS by
 * cteos_id and indexed by that id and by documento_autorizado. CTeOS keeps the inverse list and
 * cascades every operation to it, so entries are usually added to that list with dfe pointing
 * back.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "cteos_autorizado",
		indexes = {@Index(name = "idx_cteosautorizado_cteosid", columnList = "cteos_id"),
				   @Index(name = "idx_cteosautorizado_docaut", columnList = "documento_autorizado")})
public class AutorizadoCTeOS extends AutorizadoDFe<CTeOS> {
	
	private static final long serialVersionUID = 5092008677810464776L;
	
	private static final String SEQUENCE = "cteos_autorizado_id_seq";

	// allocationSize 1 makes each insert take exactly one value from cteos_autorizado_id_seq.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Owning side of the link: this field, not the CTeOS list, writes cteos_id. Both @NotNull and
	// optional=false reject a null parent.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "cteos_id", foreignKey = @ForeignKey(name = "fk_autorizado_cteos"))
	private CTeOS dfe;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public CTeOS getDFe() {
		return this.dfe;
	}

	@Override
	public void setDFe(CTeOS dfe) {
		this.dfe = dfe;
	}

}
