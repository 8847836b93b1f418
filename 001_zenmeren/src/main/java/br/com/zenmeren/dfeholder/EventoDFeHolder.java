package br.com.zenmeren.dfeholder;

import java.io.Serializable;

/**
 * Evento de um DFe guardado, na visao de {@link DFeHolder#getEventos()}
 */
public interface EventoDFeHolder extends Serializable {

}
