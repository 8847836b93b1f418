/*
 * Trailer vehicle data: internal code, registration, plate, tare, capacity in kg and m3, body
 * type, licensing state and transport registration.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlInfVeiculoReboque {

    String codigoInternoVeiculo();

    String getRenavam();

    String getPlaca();

    String getTara();

    Double getCapacidadeKG();

    Double getCapacidadeM3();

    Integer getTipoCarroceria();

    String getUFLicenciamento();

    String getRegistroNacionalTransporte();

}
