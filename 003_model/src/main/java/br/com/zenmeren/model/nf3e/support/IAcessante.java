/*
 * Holds one string that identifies the consumer unit or access point, with a getter and a setter.
 */
package br.com.zenmeren.model.nf3e.support;

public interface IAcessante {

	String getIdUnicoUnidadeConsumidoraOuPontoDeAcesso();

	void setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(String codigo);

}
