/*
 * Road-modal group exposing RNTRC, expected date, lota and CIOT as strings, plus lists of
 * vehicles, drivers and toll vouchers.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Fornece as informacoes especificas do Rodoviario
 * 
 */
public interface IXmlInfModalRodo {

	String getRntrc();

	String getDPrev();

	String getLota();

	String getCiot();

	List<IXmlInfVeiculos> getVeiculos();

	List<IXmlInfMotoristas> getMotoristas();

	List<IXmlRodoValePed> getValesPedagios();

}
