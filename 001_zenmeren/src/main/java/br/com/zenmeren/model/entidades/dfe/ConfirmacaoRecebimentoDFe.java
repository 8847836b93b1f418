/*
 * Embeddable value recording who confirmed receipt and when: a timestamp, the user login and the
 * user's display name. Its columns live in the owning entity's table.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.util.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class ConfirmacaoRecebimentoDFe implements Serializable {

  private static final long serialVersionUID = 7302671985578961469L;

  /**
   * None of the three columns is marked non-null, so a record with no confirmation simply leaves
   * them empty.
   */
  @Column(name = "confirm_recebimento_data")
  @Temporal(value = TemporalType.TIMESTAMP)
  private Date              data;

  @Column(name = "confirm_recebimento_usuario", length = 60)
  @Size(max = 60)
  private String            usuario;

  /**
   * No length is given, so the JPA default column length of 255 applies, unlike the 60 set for
   * usuario.
   */
  @Column(name = "confirm_receb_nome_usuario")
  private String            nomeUsuario;

  /**
   * JPA needs a no-argument constructor to instantiate embeddables when loading.
   */
  public ConfirmacaoRecebimentoDFe() {
    super();
  }

  public Date getData() {
    return Data.cloneSafe(this.data);
  }

  public void setData(Date data) {
    this.data = Data.cloneSafe(data);
  }

  public String getUsuario() {
    return this.usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public String getNomeUsuario() {
    return nomeUsuario;
  }

  public void setNomeUsuario(String nomeUsuario) {
    this.nomeUsuario = nomeUsuario;
  }

}
