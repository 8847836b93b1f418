/*
 * Wraps the gNF group of an NF3E substitution. CNPJ, series, number and the two competence periods
 * are copied out of the bean once, at construction, into cached fields. Getters answer from those
 * caches. Each setter updates the cache and the bean together, so both stay in step as long as
 * changes go through this class.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNfModelo06;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlNfModelo06V100 implements IXmlNfModelo06 {

	private final TNF3E.InfNF3E.GSub.GNF gnf;
	
	private UCpfCnpj cnpjEmitente;
	
	private String serie;
	
	private Long numero;
	
	private String anoMesEmissao;
	
	private String anoMesApuracao;

    private byte[] hash115;

	XmlNfModelo06V100(@Nonnull TNF3E.InfNF3E.GSub.GNF gnf) {
		Args.notNull(gnf, "gNF");
		this.gnf = gnf;
		initObjects();
	}

	/**
	 * hash115 is read only when the element is set, so otherwise it stays null, which getHash115
	 * turns into an empty Optional.
	 */
	private void initObjects() {
		cnpjEmitente = new UCpfCnpj(gnf.getCNPJ());
		serie = gnf.getSerie();
		numero = Long.valueOf(gnf.getNNF());
		anoMesEmissao = gnf.getCompetEmis();
		anoMesApuracao = gnf.getCompetApur();

        if (gnf.isSetHash115()) {
            hash115 = gnf.getHash115();
        }
	}

	public UCpfCnpj getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(UCpfCnpj cnpjEmitente) {
		if (cnpjEmitente != null) {
			this.cnpjEmitente = cnpjEmitente;
			gnf.setCNPJ(cnpjEmitente.getNoMask());
		}
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		if (serie != null) {
			this.serie = serie;
			gnf.setSerie(serie);
		}
	}

	public Long getNumero() {
		return numero;
	}

	/**
	 * Null is ignored; otherwise the value goes to the bean as decimal text, so 42L becomes "42".
	 */
	public void setNumero(Long numero) {
		if (numero != null) {
			this.numero = numero;
			gnf.setNNF(numero.toString());
		}
	}

	public String getAnoMesEmissao() {
		return anoMesEmissao;
	}

	/**
	 * Null or blank text is ignored, so an existing period cannot be cleared through this setter.
	 */
	public void setAnoMesEmissao(String anoMesEmissao) {
		if (StringUtils.isNotBlank(anoMesEmissao)) {
			this.anoMesEmissao = anoMesEmissao;
			gnf.setCompetEmis(anoMesEmissao);
		}
	}

	public String getAnoMesApuracao() {
		return anoMesApuracao;
	}

	public void setAnoMesApuracao(String anoMesApuracao) {
		if (StringUtils.isNotBlank(anoMesApuracao)) {
			this.anoMesApuracao = anoMesApuracao;
			gnf.setCompetApur(anoMesApuracao);
		}
	}

    public Optional<byte[]> getHash115() {
        return Optional.ofNullable(hash115);
    }

    /**
     * Unlike the other setters, this one has no null guard and passes the value straight to the
     * bean.
     */
    public void setHash115(byte[] hash115) {
        this.hash115 = hash115;
        gnf.setHash115(hash115);
    }
}
