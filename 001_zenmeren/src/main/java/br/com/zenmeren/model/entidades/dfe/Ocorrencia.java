/*
 * Base entity for an occurrence recorded against a fiscal document, identified by its access key
 * and environment. Integer columns are stored as they are and turned into enums on demand by the
 * *Type accessors. Setting the access key or the environment through their setters recomputes
 * chaveUnica, so that derived column follows both fields. A subclass that writes chaveUnica
 * directly bypasses that recomputation.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_OCORRENCIA;
import br.com.zenmeren.dfeholder.enums.support.TipoOcorrencia;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcessoFactory;
import br.com.zenmeren.me.reader.ModeloEntidadeUtils;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.util.Data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.NotEmpty;

@MappedSuperclass
public abstract class Ocorrencia extends AbstractBaseEntity {
	private static final long serialVersionUID = -6409557638645986632L;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_hora", nullable = false)
	private Date data;

	@Size(max = 60)
	@Column(name = "usuario", length = 60)
	private String usuario;

	@NotEmpty
	@Size(max = 1024)
	@Column(name = "descricao", nullable = false, length = 1024)
	private String descricao;

	@NotEmpty
	@Size(max = 60)
	@Column(name = "chave_acesso", nullable = false, length = 60)
	private String chaveAcesso;

	/**
	 * Derived by setChaveUnica from chaveAcesso and tipoAmbiente. There is no public setter, so it
	 * changes only through those two setters or through a subclass.
	 */
	@Column(name = "chave_unica", nullable = false, length = 41)
	protected String chaveUnica;

	@Column(name = "tipo_ambiente", nullable = false)
	private Integer tipoAmbiente;

	@NotNull
	@Column(name = "tipo_ocorrencia", nullable = false)
	private Integer tipo;

	@Column(name = "id_ocorrencia")
	private Long idOcorrencia;

	public Date getData() {
		return Data.cloneSafe(this.data);
	}

	public String getChaveAcesso() {
		return this.chaveAcesso;
	}

	public void setData(Date data) {
		this.data = Data.cloneSafe(data);
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
		// Recomputed on each change so the derived key follows the new access key. If the
		// environment is still null at this point, setTipoAmbiente recomputes the key again once
		// it is set.
		setChaveUnica();
	}

	public String getUsuario() {
		return this.usuario;
	}

	public Integer getTipoAmbiente() {
		return this.tipoAmbiente;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setTipoAmbiente(Integer tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
		setChaveUnica();
	}

	public Long getIdOcorrencia() {
		return this.idOcorrencia;
	}

	public void setIdOcorrencia(Long idOcorrencia) {
		this.idOcorrencia = idOcorrencia;
	}

	/**
	 * Decoding needs both the stored code and the model, because the code is looked up per model,
	 * and the model is derived from this entity.
	 */
	public TipoOcorrencia getTipoType() {
		return TIPO_OCORRENCIA.fromCodigo(getTipo(), getModelo());
	}

	public Integer getTipo() {
		return this.tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public MODELO_ME getModelo() {
		return ModeloEntidadeUtils.getModeloFromEntidade(this);
	}

	/**
	 * A non-null type sets the code and fills descricao from the type only when the current
	 * description is blank, so a custom description survives. Null clears both the code and the
	 * description.
	 */
	public void setTipoType(TipoOcorrencia tipo) {
		if (tipo != null) {
			setTipo(tipo.getCodigo());
			if (StringUtils.isBlank(getDescricao())) {
				setDescricao(tipo.getDescricao());
			}
		} else {
			setTipo(null);
			setDescricao(null);
		}
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getChaveUnica() {
		return this.chaveUnica;
	}

	protected void setChaveUnica() {
		// Passes the validated key object and the enum environment with an empty array of extra
		// parts, so the result depends only on these two fields.
		this.chaveUnica = ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType(), new String[0]);
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return IChaveAcessoFactory.createChaveAcessoValida(getChaveAcesso());
	}

	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if (chaveAcesso != null) {
			// Stores the unmasked form of the key, which then flows into chaveUnica through
			// setChaveAcesso.
			setChaveAcesso(chaveAcesso.getNoMask());
		} else {
			setChaveAcesso(null);
		}
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getTipoAmbiente() != null ? TIPO_AMBIENTE.fromValue(getTipoAmbiente()) : null;
	}

	public void setTipoAmbienteType(TIPO_AMBIENTE ambiente) {
		if (ambiente != null) {
			setTipoAmbiente(ambiente.getValue());
		} else {
			setTipoAmbiente(null);
		}
	}
}
