/*
 * Read-only view with four String getters and a Calendar from getDataHoraCancelamento.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import java.util.Calendar;

public interface IXmlCancNfse {

	String getIdCancelamento();

	String getCodCancelamento();

	String getChaveAcessoRelacionada();

	String getXml();

	Calendar getDataHoraCancelamento();

}
