/*
 * Holds one sharing record as raw, serializable values: epoch milliseconds, string codes and
 * integer codes. The @JsonIgnore getters turn those values into typed enums and value objects, and
 * they rebuild the result on every call with no caching. Some derived views depend on others:
 * getTipoEvento needs getModelo, which parses chaveAcesso. An event type can therefore only be
 * resolved when the access key is valid. Setters return this so a record can be filled in one
 * chained expression.
 */
package br.com.zenmeren.dto;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.ORIGEM_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.STATUS_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcessoFactory;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.time.Instant;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RegistroCompartilhamentoDto implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes bytes serialized with the
     * current value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3739830104105149156L;

    /**
     * Epoch milliseconds; getData unboxes it, so a null here makes getData throw
     * NullPointerException.
     */
    private Long dataMs;
    private String descricao;
    private String usuario;
    /**
     * Raw key text; getChaveAcessoType, getModelo and getTipoEvento each parse it again on every
     * call.
     */
    private String chaveAcesso;
    private String conversor;
    private String renomeador;
    private String condicoes;
    private String entregador;
    private String descricaoStatus;
    private String propriedades;
    private String docAutor;
    private String codTpAmbiente;
    /**
     * Must hold decimal digits, because getTipoDocumento runs Integer.parseInt on it; null or
     * non-numeric text throws NumberFormatException there.
     */
    private String codTpDocumento;
    private String sequencial;
    private String codUfRecepcao;
    private String codTpEvento;

    private Boolean automatico;
    private Boolean compartilhouXml;
    private Boolean compartilhouPdf;

    /**
     * Integer codes, each converted by its enum's fromCodigo in the matching derived getter below.
     */
    private Integer codStatusCompartilhamento;
    private Integer codOrigemCompartilhamento;
    private Integer codTpCompartilhamento;

    public Long getDataMs() { return dataMs; }
    /**
     * Each setter returns this, so calls chain, for example new
     * RegistroCompartilhamentoDto().setDataMs(1500L).setUsuario(u).
     */
    public RegistroCompartilhamentoDto setDataMs(Long dataMs) { this.dataMs = dataMs; return this; }
    public String getDescricao() { return descricao; }
    public RegistroCompartilhamentoDto setDescricao(String descricao) { this.descricao = descricao; return this; }
    public String getUsuario() { return usuario; }
    public RegistroCompartilhamentoDto setUsuario(String usuario) { this.usuario = usuario; return this; }
    public String getChaveAcesso() { return chaveAcesso; }
    public RegistroCompartilhamentoDto setChaveAcesso(String chaveAcesso) { this.chaveAcesso = chaveAcesso; return this; }
    public String getConversor() { return conversor; }
    public RegistroCompartilhamentoDto setConversor(String conversor) { this.conversor = conversor; return this; }
    public String getRenomeador() { return renomeador; }
    public RegistroCompartilhamentoDto setRenomeador(String renomeador) { this.renomeador = renomeador; return this; }
    public String getCondicoes() { return condicoes; }
    public RegistroCompartilhamentoDto setCondicoes(String condicoes) { this.condicoes = condicoes; return this; }
    public String getEntregador() { return entregador; }
    public RegistroCompartilhamentoDto setEntregador(String entregador) { this.entregador = entregador; return this; }
    public String getDescricaoStatus() { return descricaoStatus; }
    public RegistroCompartilhamentoDto setDescricaoStatus(String descricaoStatus) { this.descricaoStatus = descricaoStatus; return this; }
    public String getPropriedades() { return propriedades; }
    public RegistroCompartilhamentoDto setPropriedades(String propriedades) { this.propriedades = propriedades; return this; }
    public String getDocAutor() { return docAutor; }
    public RegistroCompartilhamentoDto setDocAutor(String docAutor) { this.docAutor = docAutor; return this; }
    public Boolean getAutomatico() { return automatico; }
    public RegistroCompartilhamentoDto setAutomatico(Boolean automatico) { this.automatico = automatico; return this; }
    public Boolean getCompartilhouXml() { return compartilhouXml; }
    public RegistroCompartilhamentoDto setCompartilhouXml(Boolean compartilhouXml) { this.compartilhouXml = compartilhouXml; return this; }
    public Boolean getCompartilhouPdf() { return compartilhouPdf; }
    public RegistroCompartilhamentoDto setCompartilhouPdf(Boolean compartilhouPdf) { this.compartilhouPdf = compartilhouPdf; return this; }
    public String getCodTpAmbiente() { return codTpAmbiente; }
    public RegistroCompartilhamentoDto setCodTpAmbiente(String codTpAmbiente) { this.codTpAmbiente = codTpAmbiente; return this; }
    public Integer getCodStatusCompartilhamento() { return codStatusCompartilhamento; }
    public RegistroCompartilhamentoDto setCodStatusCompartilhamento(Integer codStatusCompartilhamento) { this.codStatusCompartilhamento = codStatusCompartilhamento; return this; }
    public Integer getCodOrigemCompartilhamento() { return codOrigemCompartilhamento; }
    public RegistroCompartilhamentoDto setCodOrigemCompartilhamento(Integer codOrigemCompartilhamento) { this.codOrigemCompartilhamento = codOrigemCompartilhamento; return this; }
    public Integer getCodTpCompartilhamento() { return codTpCompartilhamento; }
    public RegistroCompartilhamentoDto setCodTpCompartilhamento(Integer codTpCompartilhamento) { this.codTpCompartilhamento = codTpCompartilhamento; return this; }
    public String getCodTpDocumento() { return codTpDocumento; }
    public RegistroCompartilhamentoDto setCodTpDocumento(String codTpDocumento) { this.codTpDocumento = codTpDocumento; return this; }
    public String getSequencial() { return sequencial; }
    public RegistroCompartilhamentoDto setSequencial(String sequencial) { this.sequencial = sequencial; return this; }
    public String getCodUfRecepcao() { return codUfRecepcao; }
    public RegistroCompartilhamentoDto setCodUfRecepcao(String codUfRecepcao) { this.codUfRecepcao = codUfRecepcao; return this; }
    public String getCodTpEvento() { return codTpEvento; }
    public RegistroCompartilhamentoDto setCodTpEvento(String codTpEvento) { this.codTpEvento = codTpEvento; return this; }

    @JsonIgnore
    public TIPO_EVENTO_DFE getTipoEvento() {
        return TIPO_EVENTO_DFE.fromId(getModelo(), codTpEvento);
    }

    @JsonIgnore
    public MODELO_ME getModelo() {
        // Derived each time from a freshly parsed key; nothing is stored on the record.
        return getChaveAcessoType().getModelo();
    }

    @JsonIgnore
    public IChaveAcesso getChaveAcessoType() {
        // Builds a new key object per call from the current chaveAcesso, so it reflects any later
        // setChaveAcesso.
        return IChaveAcessoFactory.createChaveAcessoValida(chaveAcesso);
    }

    @JsonIgnore
    public STATUS_COMPARTILHAMENTO getStatusCompartilhamento() {
        return STATUS_COMPARTILHAMENTO.fromCodigo(codStatusCompartilhamento);
    }

    @JsonIgnore
    public ORIGEM_COMPARTILHAMENTO getOrigemCompartilhamento() {
        return ORIGEM_COMPARTILHAMENTO.fromCodigo(codOrigemCompartilhamento);
    }

    @JsonIgnore
    public TIPO_COMPARTILHAMENTO getTipoCompartilhamento() {
        return TIPO_COMPARTILHAMENTO.fromCodigo(codTpCompartilhamento);
    }

    @JsonIgnore
    public TIPO_DOCUMENTO getTipoDocumento() {
        // The string code is parsed to int before lookup; for example, "55" becomes 55 and is then
        // passed to fromValue.
        return TIPO_DOCUMENTO.fromValue(Integer.parseInt(codTpDocumento));
    }

    @JsonIgnore
    public TIPO_AMBIENTE getTipoAmbiente() {
        return TIPO_AMBIENTE.fromValue(codTpAmbiente);
    }

    @JsonIgnore
    public UCpfCnpj getDocAutorType() {
        return UCpfCnpj.parse(docAutor);
    }

    @JsonIgnore
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(codUfRecepcao);
    }

    @JsonIgnore
    public Date getData() {
        // Converts the stored milliseconds to a Date; for example, dataMs 1500 gives an instant
        // 1.5 seconds after the epoch.
        return Date.from(Instant.ofEpochMilli(dataMs));
    }

    @Override
    public String toString() {
        // Lists only raw fields in JSON style, in the order appended, so logging never calls the
        // derived getters; a new field must be appended here to appear in the output.
        return new ToStringBuilder(this, ToStringStyle.JSON_STYLE)
            .append("dataMs", dataMs)
            .append("descricao", descricao)
            .append("usuario", usuario)
            .append("chaveAcesso", chaveAcesso)
            .append("conversor", conversor)
            .append("renomeador", renomeador)
            .append("condicoes", condicoes)
            .append("entregador", entregador)
            .append("descricaoStatus", descricaoStatus)
            .append("propriedades", propriedades)
            .append("docAutor", docAutor)
            .append("automatico", automatico)
            .append("compartilhouXml", compartilhouXml)
            .append("compartilhouPdf", compartilhouPdf)
            .append("codTpAmbiente", codTpAmbiente)
            .append("codStatusCompartilhamento", codStatusCompartilhamento)
            .append("codOrigemCompartilhamento", codOrigemCompartilhamento)
            .append("codTpCompartilhamento", codTpCompartilhamento)
            .append("codTpDocumento", codTpDocumento)
            .append("sequencial", sequencial)
            .append("codUfRecepcao", codUfRecepcao)
            .append("codTpEvento", codTpEvento)
            .toString();
    }
}
