/*
 * Maps nf3e_valores_impostos under the entity name ImpostoNf3e, storing one Nf3e's total and ICMS
 * amounts together with the values of a substituted document. All of these are nullable columns
 * with plain accessors. The unique constraint on nf3e_id, together with the one-to-one link, keeps
 * at most one tax row per Nf3e, and the index on data_emissao serves queries by issue date. The
 * class extends AbstractBaseEntity directly, and its equality combines the inherited check with
 * the id.
 */
package br.com.zenmeren.model.entidades.nf3e;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Cacheable
@Entity(name = "ImpostoNf3e")
@Table(name = "nf3e_valores_impostos",
        uniqueConstraints = @UniqueConstraint(name = "uk_cc_nf3e_vi_nf3e_id)",
                columnNames = {"nf3e_id"}),
        indexes = { @Index(name = "idx_nf3e_vl_imp_dtemis", columnList = "data_emissao")}
)
public class ImpostoNf3e extends AbstractBaseEntity {

    // Serves as both the generator name and the sequence name, and allocationSize 1 below means
    // one database call for each new id.
    private static final String SEQUENCE = "nf3e_valores_impostos_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Required lazy link to the owning Nf3e through nf3e_id. A null value fails validation, and
    // the Nf3e is loaded only when its state is first read.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "nf3e_id", foreignKey = @ForeignKey(name = "fk_cc_nf3e"))
    private Nf3e dfe;

    // TemporalType.DATE keeps only the calendar day, so any time of day set on the Date is dropped
    // when it is written.
    @Column(name = "data_emissao")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;

    // Amounts are Double wrappers, so null means the value was not informed. Because of binary
    // floating point, 0.1 + 0.2 gives 0.30000000000000004, so sums may need rounding before they
    // are compared.
    @Column(name = "valor_total")
    private Double valorTotal;

    @Column(name = "valor_base_calculo_icms")
    private Double valorBaseCalculoIcms;

    @Column(name = "valor_icms")
    private Double valorIcms;

    @Column(name = "valor_icms_isentas")
    private Double valorIcmsIsentas;

    @Column(name = "valor_icms_outras")
    private Double valorIcmsOutras;

    @Column(name = "classe_acessante")
    private String classeAcessante;

    // This field and the DfSubstituido fields after it describe the substituted document. Its
    // competence period is held as a String and its number as a Long, and the code applies no
    // check to either.
    @Column(name = "modelo_df_substituido")
    private String modeloDfSubstituido;

    @Column(name = "numero_df_substituido")
    private Long numeroDfSubstituido;

    @Column(name = "compet_emissao_df_substituido")
    private String competenciaEmissaoDfSubstituido;

    @Column(name = "vl_total_df_substituido")
    private Double valorTotalDfSubstituido;

    @Column(name = "vl_base_cl_icms_df_substituido")
    private Double valorBaseCalculoIcmsDfSubstituido;

    @Column(name = "vl_icms_df_substituido")
    private Double valorIcmsDfSubstituido;

    @Column(name = "vl_icms_isentas_df_substituido")
    private Double valorIcmsIsentasDfSubstituido;

    @Column(name = "vl_icms_outras_df_substituido")
    private Double valorIcmsOutrasDfSubstituido;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // On a detached instance whose Nf3e was never read, reading the returned reference may fail,
    // because loading it needs the persistence context.
    public Nf3e getDfe() {
        return dfe;
    }

    public void setDfe(Nf3e dfe) {
        this.dfe = dfe;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Double getValorBaseCalculoIcms() {
        return valorBaseCalculoIcms;
    }

    public void setValorBaseCalculoIcms(Double valorBaseCalculoIcms) {
        this.valorBaseCalculoIcms = valorBaseCalculoIcms;
    }

    public Double getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(Double valorIcms) {
        this.valorIcms = valorIcms;
    }

    public Double getValorIcmsIsentas() {
        return valorIcmsIsentas;
    }

    public void setValorIcmsIsentas(Double valorIcmsIsentas) {
        this.valorIcmsIsentas = valorIcmsIsentas;
    }

    public Double getValorIcmsOutras() {
        return valorIcmsOutras;
    }

    public void setValorIcmsOutras(Double valorIcmsOutras) {
        this.valorIcmsOutras = valorIcmsOutras;
    }

    public String getClasseAcessante() {
        return classeAcessante;
    }

    public void setClasseAcessante(String classeAcessante) {
        this.classeAcessante = classeAcessante;
    }

    public String getModeloDfSubstituido() {
        return modeloDfSubstituido;
    }

    public void setModeloDfSubstituido(String modeloDfSubstituido) {
        this.modeloDfSubstituido = modeloDfSubstituido;
    }

    public Long getNumeroDfSubstituido() {
        return numeroDfSubstituido;
    }

    public void setNumeroDfSubstituido(Long numeroDfSubstituido) {
        this.numeroDfSubstituido = numeroDfSubstituido;
    }

    public String getCompetenciaEmissaoDfSubstituido() {
        return competenciaEmissaoDfSubstituido;
    }

    public void setCompetenciaEmissaoDfSubstituido(String competenciaEmissaoDfSubstituido) {
        this.competenciaEmissaoDfSubstituido = competenciaEmissaoDfSubstituido;
    }

    public Double getValorTotalDfSubstituido() {
        return valorTotalDfSubstituido;
    }

    public void setValorTotalDfSubstituido(Double valorTotalDfSubstituido) {
        this.valorTotalDfSubstituido = valorTotalDfSubstituido;
    }

    public Double getValorBaseCalculoIcmsDfSubstituido() {
        return valorBaseCalculoIcmsDfSubstituido;
    }

    public void setValorBaseCalculoIcmsDfSubstituido(Double valorBaseCalculoIcmsDfSubstituido) {
        this.valorBaseCalculoIcmsDfSubstituido = valorBaseCalculoIcmsDfSubstituido;
    }

    public Double getValorIcmsDfSubstituido() {
        return valorIcmsDfSubstituido;
    }

    public void setValorIcmsDfSubstituido(Double valorIcmsDfSubstituido) {
        this.valorIcmsDfSubstituido = valorIcmsDfSubstituido;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Double getValorIcmsIsentasDfSubstituido() {
        return valorIcmsIsentasDfSubstituido;
    }

    public void setValorIcmsIsentasDfSubstituido(Double valorIcmsIsentasDfSubstituido) {
        this.valorIcmsIsentasDfSubstituido = valorIcmsIsentasDfSubstituido;
    }

    public Double getValorIcmsOutrasDfSubstituido() {
        return valorIcmsOutrasDfSubstituido;
    }

    public void setValorIcmsOutrasDfSubstituido(Double valorIcmsOutrasDfSubstituido) {
        this.valorIcmsOutrasDfSubstituido = valorIcmsOutrasDfSubstituido;
    }

    // Two instances are equal only when they have the same runtime class,
    // AbstractBaseEntity.equals also agrees and the ids match. Two unsaved instances both have
    // null ids, so the id check alone does not tell them apart.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ImpostoNf3e that = (ImpostoNf3e) o;
        return Objects.equals(id, that.id);
    }

    // Mixes the inherited hash with id, so the hash changes when persist assigns the id. An
    // instance put in a HashSet before persisting may not be found there afterwards.
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id);
    }
}
