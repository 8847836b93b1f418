/*
 * Embeddable record of a document's entry, adding a status code, vehicle plate and driver
 * identification to the inherited Movimentacao fields. The attribute overrides put the inherited
 * data, user, justification and user-name fields into entrada_-prefixed columns of the owning
 * table. The constructors chain from the widest form down to the no-argument one. That chain means
 * every instance starts with status NAO_REGISTRADA before any other value is set.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.STATUS_ENTRADA;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.validator.constraints.Range;

@Embeddable
@AttributeOverrides(
{
	@AttributeOverride(name = "data", column = @Column(name = "entrada_data_hora")),
	@AttributeOverride(name = "usuario", column = @Column(name = "entrada_usuario_resp", length = 60)),
	@AttributeOverride(name = "justificativa", column = @Column(name = "entrada_justificativa")),
	@AttributeOverride(name = "nomeUsuario", column = @Column(name = "entrada_nome_usuario_resp"))
})
public class EntradaDFe extends Movimentacao
{
	private static final long serialVersionUID = -5224450258379346860L;

	/** @see STATUS_ENTRADA */
	@Range(min = 1, max = 4)
	@Column(name = "entrada_status")
	private Integer status;

	@Column(name = "entrada_placa")
	private String placa;

	@Column(name = "entrada_motorista_documento")
	private String documentoMotorista;

	@Column(name = "entrada_motorista_nome")
	private String nomeMotorista;

	// Chains through the two-argument constructor first, so the default status, usuario and
	// nomeUsuario are in place before the plate, date and driver data are assigned.
	public EntradaDFe(final String usuario, final String nomeUsuario, final String placa, final Date data, final String docMotorista, final String nomeMotorista)
	{
		this(usuario, nomeUsuario);
		this.placa = placa;
		setData(data);
		documentoMotorista = docMotorista;
		this.nomeMotorista = nomeMotorista;
	}

	public EntradaDFe(final String usuario, final String nomeUsuario)
	{
		this();
		setUsuario(usuario);
		setNomeUsuario(nomeUsuario);
	}

	// A no-argument constructor is required by JPA to instantiate the embeddable. It also sets the
	// initial status.
	public EntradaDFe()
	{
		super();
		setStatusType(STATUS_ENTRADA.NAO_REGISTRADA);
	}

	// STATUS
	@JsonIgnore
	public STATUS_ENTRADA getStatusType()
	{
		// Passes the raw code, which may be null after setStatus(null), straight to
		// STATUS_ENTRADA.fromCodigo.
		return STATUS_ENTRADA.fromCodigo(getStatus());
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setStatus(final Integer status)
	{
		this.status = status;
	}

	// A null argument falls back to the NAO_REGISTRADA code, so this setter never stores null;
	// only setStatus can clear the column.
	@JsonIgnore
	public void setStatusType(final STATUS_ENTRADA status)
	{
		setStatus(status != null ? status.getCodigo() : STATUS_ENTRADA.NAO_REGISTRADA.getCodigo());
	}

	// Placa
	public String getPlaca()
	{
		return placa;
	}

	public void setPlaca(final String placa)
	{
		this.placa = placa;
	}

	// Documento do motorista
	public String getDocumentoMotorista()
	{
		return documentoMotorista;
	}

	public void setDocumentoMotorista(final String documentoMotorista)
	{
		this.documentoMotorista = documentoMotorista;
	}

	// Nome do motorista
	public String getNomeMotorista()
	{
		return nomeMotorista;
	}

	public void setNomeMotorista(final String nomeMotorista)
	{
		this.nomeMotorista = nomeMotorista;
	}
}
