/*
 * JPA entity that keeps a file's raw bytes alongside its name, MIME type and a timestamp in the
 * arquivo table. The byte array and date accessors both copy on the way in and on the way out, so
 * the entity never shares those mutable objects with callers. cloneLight builds a partial copy
 * meant to carry only the content and name.
 */
package br.com.zenmeren.model.entidades.admin;

import br.com.zenmeren.model.entidades.support.CloneableLight;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "arquivo")
public class Arquivo implements Serializable, CloneableLight<Arquivo> {

	private static final long serialVersionUID = -183345111110383391L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "arquivo_id_seq")
	@SequenceGenerator(name = "arquivo_id_seq", allocationSize = 1, sequenceName = "arquivo_id_seq")
	@Column(name = "id_arquivo")
	private Long id;

	/**
	 * The byte array is mapped through Hibernate's ImageType, which binds it as a binary column
	 * instead of relying on the default byte[] mapping.
	 */
	@Column(name = "arquivo")
	@Type(type = "org.hibernate.type.ImageType")
	private byte[] arquivo;

	@Column(length = 80)
	private String nome;

	@Column(name = "mime_type", length = 60)
	private String mimeType;

	/**
	 * Defaults to the moment the object is constructed, so a new instance already has a timestamp
	 * without calling setData.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date data = new Date();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Hands out a clone so edits to the returned array cannot change the stored content; a null
	 * array is returned as null, not as an empty array.
	 */
	public byte[] getArquivo() {
		if (arquivo == null) {
			return null;
		} else {
			return (byte[]) arquivo.clone();
		}
	}

	public void setArquivo(byte[] arquivo) {

		if (arquivo == null) {
			this.arquivo = null;
		} else {
			this.arquivo = (byte[]) arquivo.clone();
		}
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Date getData() {
		if (data == null) {
			return null;
		} else {
			return (Date) data.clone();
		}
	}

	public void setData(Date data) {
		if (data == null) {
			this.data = null;
		} else {
			this.data = (Date) data.clone();
		}
	}

	@Override
	public Arquivo cloneLight(boolean doRecursion) {
		Arquivo clone = new Arquivo();
		clone.setArquivo(arquivo);
		clone.setNome(nome);

		return clone;
	}
}
