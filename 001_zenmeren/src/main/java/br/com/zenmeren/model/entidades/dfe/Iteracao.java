package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_ITERACAO;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Texto;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.validator.constraints.Range;

@MappedSuperclass
public abstract class Iteracao extends AbstractBaseEntity {

    private static final long serialVersionUID = -2912342876207417082L;
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_iteracao", nullable = false)
    private Date dataIteracao;
    @Size(max = 60)
    @Column(name = "usuario", length = 60)
    private String usuario;
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_resposta", nullable = false)
    private Date dataResposta;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_resposta_sefaz")
    private Date dataRespostaSefaz;
    @Column(name = "codigo_retorno")
    private Integer codigoRetorno;
    @Size(max = 1024)
    @Column(name = "descricao_retorno", length = 1024)
    private String descricaoRetorno;
    @NotNull
    @Range(min = 1L, max = 9L) // 1..9
    @Column(name = "tipo_iteracao", nullable = false)
    private Integer tipo;
    /** Número do Recibo. */
    @Size(max = 100)
    @Column(name = "numero_recibo", length = 100)
    private String numeroRecibo;

    /**
     * Recupera a Data da Iteração
     *
     * @return Data da Iteração
     *
     */
    public Date getDataIteracao() {
        return Data.cloneSafe(dataIteracao);
    }

    /**
     * Atribui a Data Iteração
     *
     * @param dataIteracao Data da Iteração
     *
     */
    public void setDataIteracao(Date dataIteracao) {
        this.dataIteracao = Data.cloneSafe(dataIteracao);
    }

    /**
     * Recupera o Usuário que realizou a Iteração
     *
     * @return usuario
     *
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Atribui o Usuário que está realizando a solicitação
     *
     * @param usuario
     *
     */
    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * Recupera a Data e Hora que houve a tentativa de resposta ao DFe pelo Sistemas
     *
     * @return dataResposta
     *
     */
    public Date getDataResposta() {
        return Data.cloneSafe(dataResposta);
    }

    /**
     * Atribui a Data e Hora que houve a tentativa de resposta ao DFe pelo Sistemas
     *
     * @param dataResposta data da resposta da tentativa da Iteração
     *
     */
    public void setDataResposta(Date dataResposta) {
        this.dataResposta = Data.cloneSafe(dataResposta);
    }

    /**
     * Recupera a Data e Hora que ocorreu a resposta da SEFAZ ao DFe
     *
     * @return data resposta from SEFAZ
     *
     */
    public Date getDataRespostaSefaz() {
        return Data.cloneSafe(dataRespostaSefaz);
    }

    /**
     * Atribui a Data e Hora que ocorreu a resposta da SEFAZ ao DFe
     *
     * @param dataRespostaSefaz data da resposta Sefaz da tentativa da Iteração
     *
     */
    public void setDataRespostaSefaz(Date dataRespostaSefaz) {
        this.dataRespostaSefaz = Data.cloneSafe(dataRespostaSefaz);
    }

    /**
     * Recupera o Código de Retorno da Operação
     *
     * @return Código de Retorno da Operação
     *
     */
    public Integer getCodigoRetorno() {
        return codigoRetorno;
    }

    /**
     * Atribui o Código de Retorno da Operação
     *
     * @param codigoRetorno O código de Retorno da Operação
     *
     */
    public void setCodigoRetorno(Integer codigoRetorno) {
        this.codigoRetorno = codigoRetorno;
    }

    /**
     * Recupera a Descrição do Retorno como foi carregada do Banco de Dados
     *
     * @return Descrição de Retorno como foi carregada do Banco de Dados
     * @see #getDescricaoRetornoTratada()
     *
     */
    public String getDescricaoRetorno() {
        return descricaoRetorno;
    }

    /**
     * Atualiza o valor da Descrição do Retorno
     *
     * @param descricaoRetorno Descrição do Retorno
     *
     */
    public void setDescricaoRetorno(String descricaoRetorno) {
        this.descricaoRetorno = descricaoRetorno;
    }

    /**
     * Recupera a Descrição de Retorno quebrada em linhas de até 48 caracteres, sem quebrar palavras, unidas por espaço
     *
     * @return Descrição de Retorno Tratada
     *
     */
    @Transient
    public String getDescricaoRetornoTratada() {
        return StringUtils.join(Texto.quebrarLinhasSemQuebrarPalavras(descricaoRetorno, 48), ' ');
    }

    /**
     * Recupera o Tipo da Iteração
     *
     * @return Tipo da Iteração
     *
     */
    public TIPO_ITERACAO getTipoType() {
        return TIPO_ITERACAO.fromCodigo(getTipo());
    }

    /**
     * Recupera o código do Tipo da Iteração
     *
     * @return Código do Tipo da Iteração
     *
     */
    public Integer getTipo() {
        return tipo;
    }

    /**
     * Atribui o Tipo da Iteração
     *
     * @param tipo Tipo da Iteração
     *
     */
    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    /**
     * Atribui o Tipo da Iteração
     *
     * @param tipo Tipo da Iteração
     *
     */
    public void setTipoType(TIPO_ITERACAO tipo) {
        if (tipo != null) {
            setTipo(tipo.getCodigo());
        } else {
            setTipo(null);
        }
    }

    /**
     * Recupera o Número do Recibo da Iteração
     *
     * @return Número do Recibo
     *
     */
    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    /**
     * Atribui o Recibo a Iteração
     *
     * @param numeroRecibo Número do Recibo
     *
     */
    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.dataIteracao, this.usuario, this.dataResposta, this.dataRespostaSefaz,
                this.codigoRetorno, this.descricaoRetorno, this.tipo,
                this.numeroRecibo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Iteracao iteracao = (Iteracao) obj;
        return new EqualsBuilder()
                .append(iteracao.dataIteracao, this.dataIteracao)
                .append(iteracao.dataResposta, this.dataResposta)
                .append(iteracao.dataRespostaSefaz, this.dataRespostaSefaz)
                .append(this.descricaoRetorno, iteracao.descricaoRetorno)
                .append(this.codigoRetorno, iteracao.codigoRetorno)
                .append(this.numeroRecibo, iteracao.numeroRecibo)
                .append(this.usuario, iteracao.usuario)
                .append(this.tipo, iteracao.tipo).isEquals();
    }
}
