/*
 * Embeddable record of a document leaving, adding a vehicle plate, an exit status and driver
 * details to the fields inherited from Movimentacao. The AttributeOverrides give each inherited
 * column a saida_ prefix so the embedded fields do not collide with other columns in the owning
 * table. Status is kept as an integer code and mapped to STATUS_SAIDA through accessors excluded
 * from JSON.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.STATUS_SAIDA;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Range;

@Embeddable
@AttributeOverrides({@AttributeOverride(name = "data", column = @Column(name = "saida_data_hora"))
, @AttributeOverride(name = "usuario", column = @Column(name = "saida_usuario_resp", length = 60))
, @AttributeOverride(name = "justificativa", column = @Column(name = "saida_justificativa"))
, @AttributeOverride(name = "nomeUsuario", column = @Column(name = "saida_nome_usuario_resp"))})
public class SaidaDFe extends Movimentacao {
	private static final long serialVersionUID = 5834804030678624091L;

	@Size(max = 10)
	@Column(name = "saida_placa", length = 10)
	private String placa;

	// Only codes 1 and 2 pass validation. Null is also allowed, and setStatusType(null) produces
	// it.
	@Range(min = 1L, max = 2L)
	@Column(name = "saida_status")
	private Integer status;

	// At most eleven characters, matching the column length; the content itself is not checked
	// here.
	@Size(max = 11)
	@Column(name = "saida_motorista_documento", length = 11)
	private String documentoMotorista;

	@Size(max = 40)
	@Column(name = "saida_motorista_nome", length = 40)
	private String nomeMotorista;

	public String getPlaca() {
		return this.placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	@JsonIgnore
	public STATUS_SAIDA getStatusType() {
		return STATUS_SAIDA.fromCodigo(getStatus());
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@JsonIgnore
	public void setStatusType(STATUS_SAIDA status) {
		if (status != null) {
			setStatus(status.getCodigo());
		} else {
			setStatus(null);
		}
	}

	public String getDocumentoMotorista() {
		return this.documentoMotorista;
	}

	public void setDocumentoMotorista(String documentoMotorista) {
		this.documentoMotorista = documentoMotorista;
	}

	public String getNomeMotorista() {
		return this.nomeMotorista;
	}

	public void setNomeMotorista(String nomeMotorista) {
		this.nomeMotorista = nomeMotorista;
	}
}
