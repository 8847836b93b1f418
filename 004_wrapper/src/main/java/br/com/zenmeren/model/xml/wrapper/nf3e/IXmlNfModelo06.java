/*
 * Identifies a model-06 note by issuer CNPJ, series and number, with the issue and calculation
 * year-months as strings and an optional hash kept as raw bytes.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.util.UCpfCnpj;

import java.util.Optional;

public interface IXmlNfModelo06 {

	public UCpfCnpj getCnpjEmitente();

	public void setCnpjEmitente( UCpfCnpj cnpjEmitente );

	public String getSerie();

	public void setSerie( String serie );

	public Long getNumero();

	public void setNumero( Long numero );

	public String getAnoMesEmissao();

	public void setAnoMesEmissao( String anoMesEmissao );

	public String getAnoMesApuracao();

	public void setAnoMesApuracao( String anoMesApuracao );

	public Optional<byte[]> getHash115();

	public void setHash115( byte[] hash115 );

}
