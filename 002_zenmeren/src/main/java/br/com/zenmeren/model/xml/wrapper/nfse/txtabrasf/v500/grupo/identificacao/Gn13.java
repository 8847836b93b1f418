package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao;

/**
 * Holds two Strings, numeroNfd and serieDocumento. They are read and written through plain
 * accessors, are stored as given and are never checked.
 */
public class Gn13 {
	private String numeroNfd;
	private String serieDocumento;

	public String getNumeroNfd() {
		return numeroNfd;
	}

	public void setNumeroNfd(String numeroNfd) {
		this.numeroNfd = numeroNfd;
	}

	public String getSerieDocumento() {
		return serieDocumento;
	}

	public void setSerieDocumento(String serieDocumento) {
		this.serieDocumento = serieDocumento;
	}

}
