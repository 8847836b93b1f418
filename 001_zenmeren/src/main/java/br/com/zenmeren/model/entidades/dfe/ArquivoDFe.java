package br.com.zenmeren.model.entidades.dfe;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "arquivo")
public class ArquivoDFe implements Serializable {

	private static final Set<Integer> SET_MUN = new HashSet<>(Arrays.asList( 
			new Integer[]{
					Integer.valueOf(5300108),
					Integer.valueOf(3302403)}
		));
	
	private static final long serialVersionUID = -183345111110383391L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "arquivo_id_seq")
	@SequenceGenerator(name = "arquivo_id_seq", allocationSize = 1, sequenceName = "arquivo_id_seq")
	@Column(name = "id_arquivo")
	private Long id;
	
	@Column(name = "arquivo")
	private byte[] arquivo;
	
	@Column(length = 80)
	private String nome;

	@Column(name = "mime_type",length = 60)
	private String mimeType;
	
	@Temporal(TemporalType.TIMESTAMP)
	private Date data = new Date();
	
	/**
	 * @return id
	 */
	public Long getId() {
		return id;
	}
	
	/**
	 * @param id id a ser atribuido
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * @return arquivo
	 */
	public byte[] getArquivo() {
		if(arquivo == null)
			return null;
		return arquivo.clone();
	}
	
	/**
	 * @param arquivo arquivo a ser atribuido
	 */
	public void setArquivo(byte[] arquivo) {
		if(arquivo == null){
			this.arquivo = null;
		} else {
			this.arquivo = arquivo.clone();
		}
	}
	
	/**
	 * @return nome
	 */
	public String getNome() {
		return nome;
	}
	
	/**
	 * @param nome nome a ser atribuido
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	/**
	 * @return mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}
	
	/**
	 * @param contentType mimeType a ser atribuido
	 */
	public void setMimeType(String contentType) {
		this.mimeType = contentType;
	}
	
	/**
	 * @return data
	 */
	public Date getData() {
		
		if(data == null)
			return null;
		
		return (Date) data.clone();
	}
	
	/**
	 * @param data data a ser atribuido
	 */
	public void setData(Date data) {
		if(data == null)
			this.data = null;
		else
			this.data = (Date) data.clone();
	}
	
	/**
	 * @param codMun codigo do municipio
	 * @return se o municipio esta na lista de municipios com aliquota
	 */
	public boolean isMunicipioListaAliquota(Integer codMun) {

		return SET_MUN.contains(codMun);
	}

}
