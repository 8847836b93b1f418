/*
 * Unmapped holder for the details of an NF-e delivery-proof event: the author body's UF, the
 * delivery time, the signer's document and name, the GPS coordinates, and the proof hash with its
 * timestamp. Every accessor only reads or assigns its field; nothing is validated or converted
 * here.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.util.UF;

import java.util.Date;

/**
 * Dados do evento Comprovante de Entrega da NF-e (detEvento: dhEntrega, nDoc, xNome, latGPS, longGPS,
 * hashComprovante, dhHashComprovante)
 */
public class EventoNFeComprovanteEntrega {

	private UF cOrgaoAutor;
	private Date dataEntrega;
	private String numeroDocumento;
	private String nomeAssinanteComprovante;
	/**
	 * Latitude and longitude are kept as text, so no numeric parsing or rounding happens in this
	 * class.
	 */
	private String latitude;
	private String longitude;
	private String hashComprovante;
	/**
	 * Dates are held by reference. The setters store the Date they receive, so later changes to
	 * that object show through the getters.
	 */
	private Date dataHashComprovante;

	public UF getCOrgaoAutor() {
		return cOrgaoAutor;
	}

	public void setCOrgaoAutor(final UF cOrgaoAutor) {
		this.cOrgaoAutor = cOrgaoAutor;
	}

	public Date getDataEntrega() {
		return dataEntrega;
	}

	public void setDataEntrega(final Date dataEntrega) {
		this.dataEntrega = dataEntrega;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(final String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getNomeAssinanteComprovante() {
		return nomeAssinanteComprovante;
	}

	public void setNomeAssinanteComprovante(final String nomeAssinanteComprovante) {
		this.nomeAssinanteComprovante = nomeAssinanteComprovante;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public String getHashComprovante() {
		return hashComprovante;
	}

	public void setHashComprovante(final String hashComprovante) {
		this.hashComprovante = hashComprovante;
	}

	public Date getDataHashComprovante() {
		return dataHashComprovante;
	}

	public void setDataHashComprovante(final Date dataHashComprovante) {
		this.dataHashComprovante = dataHashComprovante;
	}

}
