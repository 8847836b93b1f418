/*
 * Road modal data: TAF, state registration number and the vehicle group.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfModalRodoOS {

  String getTAF();

  String getNroRegEstadual();

  IXmlInfVeiculoOS getVeiculo();

}
