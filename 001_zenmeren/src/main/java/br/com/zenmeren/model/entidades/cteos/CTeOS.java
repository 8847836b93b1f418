/*
 * Maps the CTeOS document to table cteos and holds its child rows: observations, taxpayer
 * observations, authorized parties, shares and stored documents, each linked back through its own
 * dfe property. Three of those lists cascade every operation and remove orphans, so saving or
 * deleting a CTeOS does the same to them; the other two are inverse views filled only by loading
 * or by the setters. An access key and environment pair identifies one CTeOS, backed by a unique
 * constraint and a named query. The iteration and custom-content hooks return fixed empty results
 * for this type.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.cteos.ICTeOS;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.cte.AbstractCTe;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

@Entity
@Cacheable
@Table(name = "cteos",
		indexes = {@Index(name = "idx_cteos_chaveacesso", columnList = "chave_acesso"),
				   @Index(name = "idx_cteos_chaveunica", columnList = "chave_unica"),
				   @Index(name = "idx_cteos_emit", columnList = "emitente_documento"),
				   @Index(name = "idx_cteos_toma", columnList = "tomador_documento"),
				   @Index(name = "idx_cteos_idlote", columnList = "id_lote_erp"),
				   @Index(name = "idx_cteos_tpemis", columnList = "tipo_emissao"),
				   @Index(name = "idx_cteos_numero", columnList = "numero"),
				   @Index(name = "idx_cteos_stsarq", columnList = "status_arquivo"),
				   @Index(name = "idx_cteos_stsdfe", columnList = "status_dfe"),
				   @Index(name = "idx_cteos_dtemis", columnList = "data_hora_emissao"),
				   @Index(name = "idx_cteos_dtentrada", columnList = "entrada_data_hora"),
				   @Index(name = "idx_cteos_dtrecbto", columnList = "data_hora_recebimento")},
		uniqueConstraints = {
				@UniqueConstraint(name = "uk_cteos_chaveacesso_tpamb", 
						          columnNames = {"chave_acesso", "tipo_ambiente"})
			})
@NamedQueries({
	// Finds a CTeOS by the parameters chave and ambiente. Because uk_cteos_chaveacesso_tpamb makes
	// that pair unique, the query yields at most one row.
	@NamedQuery(name = "findCTeOSByChaveAcessoTipoAmbiente", 
			query = "from CTeOS where chaveAcesso = :chave and tipoAmbiente = :ambiente")
})
public class CTeOS extends AbstractCTe implements ICTeOS {

	private static final long serialVersionUID = 4762606547338070930L;
	
	private static final String SEQUENCE = "cteos_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// No cascade and no initial list: null on a new instance until set or loaded. Changes to it
	// are not written, so ObservacaoCTeOS rows are saved on their own.
	@OneToMany(mappedBy = "dfe")
	private List<ObservacaoCTeOS> observacoes;
	
	// Removing an element deletes its row on flush. Each element's dfe must be this CTeOS, because
	// mappedBy leaves the foreign key to the child.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<ObservacaoContribuinteCTeOS> observacoesContribuinte = new ArrayList<>();

	// Same cascade and orphan rules as observacoesContribuinte, applied to AutorizadoCTeOS rows.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AutorizadoCTeOS> autorizados = new ArrayList<>();
	
	// Like observacoes, this is read-only from this side and null until set or loaded.
	@OneToMany(mappedBy = "dfe")
	private List<CompartilhamentoCTeOS> compartilhamentos;
	
	// Cascades to DocumentoCTeOS, whose own link back to CTeOS also cascades, so persisting either
	// side persists the other.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<DocumentoCTeOS> documentos = new ArrayList<>();
	
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<ObservacaoContribuinteCTeOS> getObservacoesContribuinte() {
		return observacoesContribuinte;
	}

	public void setObservacoesContribuinte(List<ObservacaoContribuinteCTeOS> observacoesContribuinte) {
		this.observacoesContribuinte = observacoesContribuinte;
	}

	@Override
	public List<DocumentoCTeOS> getDocumentos() {
		return this.documentos;
	}

	// The cast is unchecked, so the list must hold only DocumentoCTeOS. Any other DocumentoDFe
	// subtype is accepted here and throws ClassCastException only when an element is later read as
	// DocumentoCTeOS.
	@Override
	@SuppressWarnings("unchecked")
	public void setDocumentos(List<? extends DocumentoDFe> documentos) {
		this.documentos = (List<DocumentoCTeOS>) documentos;
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.CTE_OS;
	}

	@Override
	public List<AutorizadoCTeOS> getAutorizados() {
		return this.autorizados;
	}

	// Same unchecked cast as setDocumentos; the list must hold only AutorizadoCTeOS.
	@SuppressWarnings("unchecked")
	@Override
	public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
		this.autorizados = (List<AutorizadoCTeOS>) autorizados;
	}

	@Override
	public List<ObservacaoCTeOS> getObservacoes() {
		return this.observacoes;
	}
	
	public void setObservacoes(List<ObservacaoCTeOS> observacoes) {
		this.observacoes = observacoes;
	}

	@Override
	public List<CompartilhamentoCTeOS> getCompartilhamentos() {
		return this.compartilhamentos;
	}
	
	public void setCompartilhamentos(List<CompartilhamentoCTeOS> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	// CTeOS keeps no iteration history: this returns an empty immutable list, and
	// getUltimaIteracao returns null.
	@Transient
	@Override
	public List<? extends IteracaoSefazDFe<? extends IDFe>> getIteracoes() {
		return Collections.emptyList();
	}
	
	@Override
	public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
		return null;
	}

	// The getter returns null and the setter discards its argument.
	@Transient
	@Override
	public ConteudoCustomizadoDFe<? extends DFe> getConteudoCustomizado() {
		return null;
	}

	@Override
	public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
	}
}
