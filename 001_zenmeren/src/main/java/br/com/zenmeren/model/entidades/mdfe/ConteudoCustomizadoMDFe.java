/*
 * Stores custom content for one MDFe in mdfe_conteudo_customizado, linked one-to-one to its MDFe,
 * which is loaded lazily.
 */
package br.com.zenmeren.model.entidades.mdfe;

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
 * The unique constraint allows at most one row per chave_acesso, tipo_ambiente and
 * tipo_xml_customizado; a second insert with the same three values fails in the database.
 */
@Entity
@Cacheable
@Table(name = "mdfe_conteudo_customizado", uniqueConstraints = {
		@UniqueConstraint(name = "uk_cc_mdfe_chvacess_tpamb_tpcc", columnNames = { "chave_acesso", "tipo_ambiente",
				"tipo_xml_customizado" }) })
public class ConteudoCustomizadoMDFe extends ConteudoCustomizadoDFe<MDFe> {

	private static final long serialVersionUID = -9007305248258877813L;

	private static final String SEQUENCE = "conteudo_customizado_mdfe_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Lazy fetch means getDfe may return a proxy whose fields load only inside an open persistence
	// context.
	@NotNull
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_cc_mdfe"))
	private MDFe dfe;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// Named getDfe and carrying no @Override, unlike the getDFe accessors in the other classes
	// here.
	public MDFe getDfe() {
		return dfe;
	}

	public void setDfe(MDFe dfe) {
		this.dfe = dfe;
	}
}
