/*
 * Adds the freight mode and the vehicle plate and state to the carrier data inherited from
 * ITransportador.
 */
package br.com.zenmeren.model.nfe.support;

import br.com.zenmeren.util.UF;

public interface IDadosTransporte extends ITransportador {

    Integer getModalidadeFrete();

    String getPlacaVeiculo();

    UF getUfVeiculoType();

}
