/*
 * JPA entity for the cadastro_impostos table, holding a text payload with its hash, the emitting
 * CNPJ and an insertion date. Identity in Java collections depends only on the CNPJ and the hash,
 * not on the database id. Nothing here fills the hash or the date, so callers must set both before
 * saving.
 */
package br.com.zenmeren.model.entidades.cadastroimpostos;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "cadastro_impostos")
public class CadastroImpostos {

    /**
     * One constant serves as both the generator name and the database sequence name; with
     * allocationSize 1, each insert takes exactly one value from the sequence.
     */
    private static final String SEQUENCE = "seq_cadastro_impostos";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    @Column(name = "id")
    private Long id;
    @Column(name = "cnpj_emissor")
    private String cnpjEmissor;
    @Column(name = "hash_payload")
    private String hashPayload;
    @Column(name = "payload")
    private String payload;
    /**
     * There is no default value, so this stays null until setDataInsercao is called.
     */
    @Column(name = "data_insercao")
    private Date dataInsercao;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCnpjEmissor() {
        return cnpjEmissor;
    }

    public void setCnpjEmissor(String cnpjEmissor) {
        this.cnpjEmissor = cnpjEmissor;
    }

    public String getHashPayload() {
        return hashPayload;
    }

    public void setHashPayload(String hashPayload) {
        this.hashPayload = hashPayload;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Date getDataInsercao() {
        return dataInsercao;
    }

    public void setDataInsercao(Date dataAtualizacao) {
        this.dataInsercao = dataAtualizacao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CadastroImpostos that = (CadastroImpostos) o;
        return Objects.equals(cnpjEmissor, that.cnpjEmissor) &&
                Objects.equals(hashPayload, that.hashPayload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cnpjEmissor, hashPayload);
    }
}
