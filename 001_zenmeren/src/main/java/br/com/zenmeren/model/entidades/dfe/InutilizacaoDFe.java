/*
 * JPA entity for the nfe_inutilizacao table, indexed on cnpj, that records one request to void a
 * numbered range (numeroInicial to numeroFinal) for an emitter's CNPJ, UF, year, model and series,
 * with its justification. It also holds the reply fields: receipt time, protocol number, service
 * application version, return code and status. The request XML is kept compressed in a byte
 * column, and getXmlInut/setXmlInut zip and unzip it through ArquivoCompress. Several values are
 * stored as raw codes or strings, and the *Type getters turn them into enums or helper objects on
 * each call. An @Version column gives optimistic locking, and isNew tells unsaved rows from saved
 * ones by a null id.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.STATUS_INUT;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.IInutilizacaoDFe;
import br.com.zenmeren.model.entidades.support.Entityable;
import br.com.zenmeren.util.ArquivoCompress;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "nfe_inutilizacao", indexes = {
    @Index(name = "idx_inut_cnpj", columnList = "cnpj")
})
public class InutilizacaoDFe implements IInutilizacaoDFe, Entityable {

    private static final long serialVersionUID = -1422497684870148718L;
    // The id comes from sequence seq_id_inutilizacao. allocationSize 1 makes each insert take
    // exactly the next sequence value instead of caching a block of ids.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_id_inutilizacao")
    @SequenceGenerator(name = "seq_id_inutilizacao", allocationSize = 1, sequenceName = "seq_id_inutilizacao")
    @Column(name = "id_inutilizacao")
    private Long id;
    // JPA checks and bumps this on every update, so an update made from a stale copy of the row
    // fails instead of overwriting newer data.
    @Version
    private Integer version;
    // Raw environment code, read as an enum through getTipoAmbienteType.
    @NotNull
    @Column(name = "tipo_ambiente", length = 1, nullable = false)
    private Integer tipoAmbiente;
    // Two-letter state code, resolved to a UF by getUfEmitenteType through UF.fromSigla.
    @Size(max = 2)
    @NotNull
    @Column(name = "sigla_uf", length = 2, nullable = false)
    private String ufEmitente;
    @Size(max = 2)
    @NotNull
    @Column(length = 2, nullable = false)
    private String ano;
    // Up to 14 characters, backed by index idx_inut_cnpj so lookups by emitter stay indexed.
    // getDocumentoEmitenteType wraps it in a new UCpfCnpj on each call.
    @Size(max = 14)
    @NotNull
    @Column(name = "cnpj", length = 14, nullable = false)
    private String cnpjEmit;
    @Size(max = 2)
    @NotNull
    @Column(length = 2, nullable = false)
    private String modelo;
    @NotNull
    @Column(length = 3, nullable = false)
    private Integer serie;
    @NotNull
    @Column(name = "numr_inicial", length = 9, nullable = false)
    private Integer numeroInicial;
    @NotNull
    @Column(name = "numr_final", length = 9, nullable = false)
    private Integer numeroFinal;
    @Size(max = 255)
    @NotNull
    @Column(length = 255, nullable = false)
    private String justificativa;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_hora_tentat_envio")
    private Date dhTentativaEnvio;
    // Compressed XML bytes, capped at 61440 by the column length. Read and write it through
    // getXmlInut/setXmlInut so the zip format stays consistent.
    @Column(name = "xml_inutilizacao_zipado", length = 61440)
    private byte[] xmlInutZipado;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_hora_recebimento")
    private Date dhRecebimento;
    @Column(name = "numr_protocolo_inut")
    private Long nProt;
    @Column(name = "versao_aplicativo_sefaz")
    private String versaoAplicativoSefaz;
    // Up to three characters holding a STATUS_INUT value, set directly or through setStatusType.
    @Size(max = 3)
    @NotNull
    @Column(name = "status_inut", length = 3, nullable = false)
    private String status;
    @Column(name = "retorno_inut")
    private Integer cstat;
    // Combined with the model in getVersaoType to resolve a VERSAO_ME.
    @NotNull
    @Column(nullable = false)
    private String versao;
    @Column(name = "nome_arquivo_entrada")
    private String nomeArquivoEntrada;
    // Embedded, so the Origem columns live in this same table row.
    @Embedded
    private Origem origem;

    // No-argument constructor needed by JPA to build instances when loading rows.
    public InutilizacaoDFe() {
    }

    // Sets only these nine fields. The @NotNull tipoAmbiente, ufEmitente, ano, justificativa and
    // versao stay null, so bean validation rejects the object until they are assigned.
    public InutilizacaoDFe(Long id, String cnpjEmit, Integer serie, Integer numeroInicial, Integer numeroFinal, Date dhRecebimento, Integer cStat, String status, String modelo) {
        this.id = id;
        this.cnpjEmit = cnpjEmit;
        this.serie = serie;
        this.numeroInicial = numeroInicial;
        this.numeroFinal = numeroFinal;
        this.dhRecebimento = dhRecebimento;
        this.cstat = cStat;
        this.status = status;
        this.modelo = modelo;
    }

    public Date getDhTentativaEnvio() {
        return Data.cloneSafe(dhTentativaEnvio);
    }

    public void setDhTentativaEnvio(Date dhTentativaEnvio) {
        this.dhTentativaEnvio = Data.cloneSafe(dhTentativaEnvio);
    }

    public Date getDhRecebimento() {
        return Data.cloneSafe(dhRecebimento);
    }

    public void setDhRecebimento(Date dhRecebimento) {
        this.dhRecebimento = Data.cloneSafe(dhRecebimento);
    }

    public String getVersaoAplicativoSefaz() {
        return versaoAplicativoSefaz;
    }

    public void setVersaoAplicativoSefaz(String versaoAplicativoSefaz) {
        this.versaoAplicativoSefaz = versaoAplicativoSefaz;
    }

    public Integer getCstat() {
        return cstat;
    }

    public void setCstat(Integer cstat) {
        this.cstat = cstat;
    }

    public String getNomeArquivoEntrada() {
        return nomeArquivoEntrada;
    }

    public void setNomeArquivoEntrada(String nomeArquivoEntrada) {
        this.nomeArquivoEntrada = nomeArquivoEntrada;
    }

    // @Transient keeps this derived getter out of the mapping. Each call unzips the stored bytes
    // again, and it returns null when no XML is stored.
    @Transient
    public String getXmlInut() {
        byte[] xmlZipado = getXmlInutZipado();
        return xmlZipado == null ? null : ArquivoCompress.unzipString(xmlZipado);
    }

    // Hands out a clone so callers can't change the entity's array in place, which JPA would not
    // notice as a change.
    public byte[] getXmlInutZipado() {
        if (this.xmlInutZipado != null) {
            return this.xmlInutZipado.clone();
        }
        return null;
    }

    // Stores a clone so later changes to the caller's array don't reach the entity.
    public void setXmlInutZipado(byte[] xmlInutZipado) {
        if (xmlInutZipado != null) {
            this.xmlInutZipado = xmlInutZipado.clone();
        }
    }

    // Zips the text first, so the column only ever holds compressed bytes.
    public void setXmlInut(String xmlInut) {
        setXmlInutZipado(xmlInut == null ? null : ArquivoCompress.zip(xmlInut));
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(getTipoAmbiente());
    }

    public Integer getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(Integer tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public UF getUfEmitenteType() {
        return UF.fromSigla(getUfEmitente());
    }

    public String getUfEmitente() {
        return ufEmitente;
    }

    public void setUfEmitente(String ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public UCpfCnpj getDocumentoEmitenteType() {
        return new UCpfCnpj(getCnpjEmit());
    }

    public String getCnpjEmit() {
        return cnpjEmit;
    }

    public void setCnpjEmit(String cnpjEmit) {
        this.cnpjEmit = cnpjEmit;
    }

    public String getModelo() {
        return this.modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    // Parses the two-character model string. getVersaoType relies on this being non-null.
    public MODELO_ME getModeloType() {
        return MODELO_ME.fromString(getModelo());
    }

    public Integer getSerie() {
        return serie;
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    public Integer getNumeroInicial() {
        return numeroInicial;
    }

    public void setNumeroInicial(Integer nIni) {
        this.numeroInicial = nIni;
    }

    public Integer getNumeroFinal() {
        return numeroFinal;
    }

    public String getVersao() {
        return versao;
    }

    public void setNumeroFinal(Integer nFim) {
        this.numeroFinal = nFim;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public STATUS_INUT getStatusType() {
        return STATUS_INUT.fromValue(getStatus());
    }

    // A null argument leaves status unchanged; otherwise the enum's value string is stored.
    public void setStatusType(STATUS_INUT statusType) {
        if (statusType != null) {
            status = statusType.getValue();
        }
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the identifying fields plus the protocol number. Justification, status and XML
        // are left out.
        return String.format("(inut: uf=%s;amb=%s;cnpj=%s;ano=%s;serie=%s;nIni=%s;nFim=%s;nProt=%s)",
                getUfEmitente(), getTipoAmbiente(), getCnpjEmit(), getAno(), getSerie(), getNumeroInicial(),
                getNumeroFinal(), getNProt() == null ? "null" : getNProt());
    }

    // Returns null unless both versao and the parsed model exist. Otherwise the version is
    // resolved for that model under the INUTILIZACAO operation.
    public VERSAO_ME getVersaoType() {
        return getVersao() != null && getModeloType() != null ? VERSAO_ME.from(getVersao(), getModeloType(), OPERACAO.INUTILIZACAO) : null;
    }

    public Long getNProt() {
        return nProt;
    }

    public void setNProt(Long nProt) {
        this.nProt = nProt;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    // True until an id is assigned, either by persisting or through the id-taking constructor.
    public boolean isNew() {
        return id == null;
    }

    public Origem getOrigem() {
        return origem;
    }

    public void setOrigem(Origem origem) {
        this.origem = origem;
    }
}
