/*
 * JPA entity for one row tied to an NF-e id and access key. It holds a StatusWinthor value stored
 * by enum name, success timestamps for three stages, and a counter per stage that starts at zero.
 * The constructor taking NfeDtoSimplificado copies only the access key, note id and recipient
 * document, leaving the rest at defaults. toMap later exposes exactly those three values under
 * fixed keys. The id is drawn from a database sequence.
 */
package br.com.zenmeren.winthor.reconsulta.entidades;

import br.com.zenmeren.dfeholder.enums.StatusWinthor;
import br.com.zenmeren.dto.NfeDtoSimplificado;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "gerenciador_status_winthor")
public class GerenciadorStatusWinthor {
    /**
     * allocationSize 1 makes each insert take one value from seq_id_gerenc_status_win, so ids
     * follow the database sequence with no pre-allocated block.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_id_gerenc_status_win")
    @SequenceGenerator(name = "seq_id_gerenc_status_win", allocationSize = 1, sequenceName = "seq_id_gerenc_status_win")
    @Column(name = "id_gerenc_status_winthor")
    private Long id;

    @JoinColumn(name = "id_nfe")
    private Long idNfe;

    @Column(name = "chave_acesso")
    private String chaveAcesso;

    /**
     * Stored as the enum constant's name, so renaming a StatusWinthor constant breaks reading rows
     * already saved with the old name.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StatusWinthor status;

    @Column(name = "data_hora_pre_nota")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraPreNotaSucesso;

    @Column(name = "data_hora_nota_lanc")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraNotaLancadaSucesso;

    @Column(name = "data_hora_lanc_tit_cob")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraLancamentoTituloCobranca;

    @Column(name = "documento_destinatario")
    private String documentoDestinatario;

    /**
     * The three counters start at 0 and carry NotNull, so bean validation, when it runs, rejects a
     * row whose counter was set to null through a setter.
     */
    @NotNull
    private Long iteracaoPreNota = 0L;

    @NotNull
    private Long iteracaoNotaLancada = 0L;

    @NotNull
    private Long iteracaoTituloCobranca = 0L;


    public GerenciadorStatusWinthor() {

    }

    /**
     * Copies only access key, note id and recipient document; status and timestamps stay null and
     * counters stay 0 until set.
     */
    public GerenciadorStatusWinthor(NfeDtoSimplificado nfeDtoSimplificado) {
        this.chaveAcesso = nfeDtoSimplificado.getChaveAcesso();
        this.idNfe = nfeDtoSimplificado.getId();
        this.documentoDestinatario = nfeDtoSimplificado.getDocumentoDestinatario();
    }

    public Long getId() {
        return id;
    }

    /**
     * idNfe has no setter, so only this getter's field is filled by the DTO constructor or by JPA
     * loading.
     */
    public Long getIdNfe() {
        return idNfe;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public StatusWinthor getStatus() {
        return status;
    }

    public void setStatus(StatusWinthor status) {
        this.status = status;
    }

    public Date getDataHoraPreNotaSucesso() {
        return dataHoraPreNotaSucesso;
    }

    public void setDataHoraPreNotaSucesso(Date dataHoraPreNotaSucesso) {
        this.dataHoraPreNotaSucesso = dataHoraPreNotaSucesso;
    }

    public Date getDataHoraNotaLancadaSucesso() {
        return dataHoraNotaLancadaSucesso;
    }

    public void setDataHoraNotaLancadaSucesso(Date dataHoraNotaLancadaSucesso) {
        this.dataHoraNotaLancadaSucesso = dataHoraNotaLancadaSucesso;
    }


    public Date getDataHoraLancamentoTituloCobranca() {
        return dataHoraLancamentoTituloCobranca;
    }

    public void setDataHoraLancamentoTituloCobranca(Date dataHoraLancamentoTituloCobranca) {
        this.dataHoraLancamentoTituloCobranca = dataHoraLancamentoTituloCobranca;
    }

    public Long getIteracaoPreNota() {
        return iteracaoPreNota;
    }

    public void setIteracaoPreNota(Long iteracaoPreNota) {
        this.iteracaoPreNota = iteracaoPreNota;
    }

    public Long getIteracaoNotaLancada() {
        return iteracaoNotaLancada;
    }

    public void setIteracaoNotaLancada(Long iteracaoNotaLancada) {
        this.iteracaoNotaLancada = iteracaoNotaLancada;
    }

    public Long getIteracaoTituloCobranca() {
        return iteracaoTituloCobranca;
    }

    public void setIteracaoTituloCobranca(Long iteracaoTituloCobranca) {
        this.iteracaoTituloCobranca = iteracaoTituloCobranca;
    }

    public String getDocumentoDestinatario() {
        return documentoDestinatario;
    }

    public void setDocumentoDestinatario(String documentoDestinatario) {
        this.documentoDestinatario = documentoDestinatario;
    }

    /**
     * Returns a new mutable HashMap on each call with exactly the keys chaveAcesso, notaId and
     * documentoDestinatario; null fields appear as null values rather than being omitted.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("chaveAcesso", this.chaveAcesso);
        map.put("notaId", this.idNfe);
        map.put("documentoDestinatario", this.documentoDestinatario);

        return map;
    }
}
