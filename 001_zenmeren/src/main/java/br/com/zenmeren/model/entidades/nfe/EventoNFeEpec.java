/*
 * Holds EPEC event fields in memory only. It is not an entity, and EventoNFe keeps it in a
 * transient field, so nothing here is saved with the event. Every setter stores its argument as
 * given, with no checks or conversion.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.util.UF;

import java.util.Date;

/**
 * Does not override equals or hashCode, so instances compare by identity.
 */
public class EventoNFeEpec {

	private UF cOrgaoAutor;
	private String tpAutor;
	private String verAplic;
	private Date dhEmi;
	private String tpNF;
	private String ie;
	private UF destUf;
	/**
	 * Typed as the IDocPessoa interface, so any implementation of it can be stored.
	 */
	private IDocPessoa destDocumento;
	private String destIe;
	/**
	 * Boxed, so these values may be null, and unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double destVNF;
	private Double destVIcms;
	private Double destVST;

	public EventoNFeEpec() {
		super();
	}

	public UF getCOrgaoAutor() {
		return cOrgaoAutor;
	}

	public void setCOrgaoAutor(final UF cOrgaoAutor) {
		this.cOrgaoAutor = cOrgaoAutor;
	}

	public String getTpAutor() {
		return tpAutor;
	}

	public void setTpAutor(final String tpAutor) {
		this.tpAutor = tpAutor;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(final String verAplic) {
		this.verAplic = verAplic;
	}

	public Date getDhEmi() {
		return dhEmi;
	}

	public void setDhEmi(final Date dhEmi) {
		this.dhEmi = dhEmi;
	}

	public String getTpNF() {
		return tpNF;
	}

	public void setTpNF(final String tpNF) {
		this.tpNF = tpNF;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(final String ie) {
		this.ie = ie;
	}

	public UF getDestUf() {
		return destUf;
	}

	public void setDestUf(final UF destUf) {
		this.destUf = destUf;
	}

	public IDocPessoa getDestDocumento() {
		return destDocumento;
	}

	public void setDestDocumento(final IDocPessoa destDocumento) {
		this.destDocumento = destDocumento;
	}

	public String getDestIe() {
		return destIe;
	}

	public void setDestIe(final String destIe) {
		this.destIe = destIe;
	}

	public Double getDestVNF() {
		return destVNF;
	}

	public void setDestVNF(final Double destVNF) {
		this.destVNF = destVNF;
	}

	public Double getDestVIcms() {
		return destVIcms;
	}

	public void setDestVIcms(final Double destVIcms) {
		this.destVIcms = destVIcms;
	}

	public Double getDestVST() {
		return destVST;
	}

	public void setDestVST(final Double destVST) {
		this.destVST = destVST;
	}
	

}
