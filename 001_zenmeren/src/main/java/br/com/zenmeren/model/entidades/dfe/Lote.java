/*
 * Embeddable group of batch columns kept inside an owning entity: ERP batch id, input file name,
 * synchronous flag, receipt number and a status code. Status writes pass through a transition
 * check. permiteAtualizarStatusLote accepts any non-null first status, then allows only targets
 * found in the array that statusPermitidos builds for the current status. Targets that are refused
 * or null are dropped without an exception. setStatusLoteTypeNaTora is the only setter that skips
 * the check.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.util.EnumBuilderToValidation;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Embeddable
public class Lote implements Serializable {

    /**
     * Used only by the default branch of statusPermitidos.
     */
    private static final Logger LOG = LoggerFactory.getLogger(Lote.class);
    private static final long serialVersionUID = -2835724291118137095L;
    @Size(max = 30)
    @Column(name = "id_lote_erp", length = 30)
    private String idLote;
    @Size(max = 255)
    @Column(name = "nome_arquivo_entrada", length = 255)
    private String nomeArquivo;
    @Column(name = "sincrono")
    private Boolean sincrono;
    @Size(max = 30)
    @Column(name = "numero_recibo", length = 30)
    private String numeroRecibo;
    /**
     * Stays null until the first status is accepted. After that, every change except
     * setStatusLoteTypeNaTora must pass the transition check.
     */
    @NotNull
    @Column(name = "status_lote", nullable = false)
    private Integer statusLote;

    /**
     * Recupera o Identificador do Lote no ERP
     *
     * @return O Identificador do Lote no ERP
     */
    public String getIdLote() {
        return idLote;
    }

    public void setIdLote(String idLote) {
        this.idLote = idLote;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Recupera se o lote é síncrono ou não
     *
     * @return true se lote síncrono
     */
    public Boolean getSincrono() {
        return sincrono;
    }

    /**
     * Atribui o lote para síncrono
     *
     * @param sincrono Valor para definir se é lote síncrono
     */
    public void setSincrono(Boolean sincrono) {
        this.sincrono = sincrono;
    }

    /**
     * Recupera o Número do Recibo do Lote
     *
     * @return O Número do Recibo do Lote
     */
    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    /**
     * Converts the stored code back to an enum on each call.
     */
    public STATUS_LOTE getStatusLoteType() {
        return STATUS_LOTE.fromCodigo(getStatusLote());
    }

    public Integer getStatusLote() {
        return statusLote;
    }

    /**
     * Converts the code to an enum before checking it, so a code that maps to null is ignored. The
     * DFe status passed is null, so from LOTE_PROCESSADO only the non-rejected branch applies.
     */
    public void setStatusLote(Integer statusLote) {
        if (permiteAtualizarStatusLote(STATUS_LOTE.fromCodigo(statusLote), null)) {
            this.statusLote = statusLote;
        }
    }

    /**
     * Three outcomes: first assignment with a non-null target is allowed, a later non-null target
     * must be in the allowed array, and a null target is always refused.
     */
    private boolean permiteAtualizarStatusLote(STATUS_LOTE statusLoteNovo, STATUS_DFE statusDFe) {
        if (this.statusLote == null && statusLoteNovo != null) { // Cenário Inicial
            return true;
        } else if (statusLoteNovo != null) { // Validar o status
            return ArrayUtils.contains(statusPermitidos(statusDFe), statusLoteNovo);
        }
        return false;
    }

    /**
     * Status Permitidos levando em consideração o Fluxo de Mudança do
     * {@code Status do DFe}
     *
     * @param statusDFe Status do DFe que estão dentro do lote
     * @return Status que são permitidos a partir do Status Atual do Lote
     */
    @SuppressWarnings("incomplete-switch")
    private STATUS_LOTE[] statusPermitidos(STATUS_DFE statusDFe) {
        // Reads the current code. An existing code that maps to no enum skips the switch and gets
        // the nenhum result.
        STATUS_LOTE statusAtual = STATUS_LOTE.fromCodigo(this.statusLote);
        if (statusAtual != null) {
            switch (statusAtual) {
                case LOTE_NAO_TRANSMITIDO:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case LOTE_RECEBIDO:
                    return EnumBuilderToValidation.podeIrParaTodosMenos(STATUS_LOTE.getStatusDFeNaoEnviados());
                case LOTE_PROCESSADO:
                    // Only a rejected DFe status reopens a processed batch. For example,
                    // LOTE_PROCESSADO with a rejected status uses the podeIrParaQualquerUm array,
                    // while a null or non-rejected status uses the isFinal array.
                    if (statusDFe != null && statusDFe.isRejeitado()) {
                        return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                    } else {
                        return EnumBuilderToValidation.isFinal(STATUS_LOTE.class);
                    }
                case FALHA_TRANSMISSAO:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case FALHA_COMUN_ENVIO:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case FALHA_COMUNICACAO_HYSTRIX:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case FALHA_COMUN_RETORNO:
                    return EnumBuilderToValidation.podeIrParaTodosMenos(STATUS_LOTE.getStatusDFeNaoEnviados());
                case AGUARDANDO_ENVIO:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case AGUARDANDO_RETORNO:
                    return EnumBuilderToValidation.podeIrParaTodosMenos(STATUS_LOTE.getStatusDFeNaoEnviados());
                case REJEICAO_ENVIO_PERMANENTE:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case REJEICAO_ENVIO_MOMENTANEA:
                    return EnumBuilderToValidation.podeIrParaQualquerUm(STATUS_LOTE.class);
                case REJEICAO_RETORNO_MOMENTANEA:
                    return EnumBuilderToValidation.podeIrParaTodosMenos(STATUS_LOTE.getStatusDFeNaoEnviados());
                case REJEICAO_RETORNO_PERMANENTE:
                    return EnumBuilderToValidation.podeIrParaTodosMenos(STATUS_LOTE.getStatusDFeNaoEnviados());
                // Reached by any STATUS_LOTE constant not listed above. It logs a warning and
                // falls through to the nenhum array, so no transition from that state is accepted.
                default:
                    LOG.warn("N\u00e3o foi possivel verificar os status Permitidos para o Status Atual ({}).", statusAtual);
            }
        }
        return EnumBuilderToValidation.nenhum(STATUS_LOTE.class);
    }

    /**
     * A null argument is refused inside permiteAtualizarStatusLote, so getCodigo is never reached
     * with null.
     */
    public void setStatusLoteType(STATUS_LOTE statusLote) {
        if (permiteAtualizarStatusLote(statusLote, null)) {
            this.statusLote = statusLote.getCodigo();
        }
    }

    /**
     * Same as setStatusLoteType, but passes the DFe status so the LOTE_PROCESSADO case can choose
     * its rejected-DFe branch.
     */
    public void setStatusLoteTypeConsiderandoStatusDFe(STATUS_LOTE statusLote, STATUS_DFE statusDFe) {
        if (permiteAtualizarStatusLote(statusLote, statusDFe)) {
            this.statusLote = statusLote.getCodigo();
        }
    }

    /**
     * Atribui o StatusLote sem validar a transição de status
     *
     * @param statusLote Status do Lote
     */
    public void setStatusLoteTypeNaTora(STATUS_LOTE statusLote) {
        // Writes the code directly with no transition check.
        this.statusLote = statusLote.getCodigo();
    }
}
