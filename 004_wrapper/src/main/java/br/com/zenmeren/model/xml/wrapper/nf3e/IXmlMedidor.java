/*
 * Describes one meter: a reference number, a meter id, and the dates of the previous and current
 * readings. None of the four fields is Optional and each has a setter.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.Date;

public interface IXmlMedidor {

	public String getNumeroReferencia();

	public void setNumeroReferencia( String numeroReferencia );

	public String getIdMedidor();

	public void setIdMedidor( String idMedidor );

	public Date getDataLeituraAnterior();

	public void setDataLeituraAnterior( Date dataLeituraAnterior );

	public Date getDataLeituraAtual();

	public void setDataLeituraAtual( Date dataLeituraAtual );

}
