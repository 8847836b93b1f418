/*
 * Adds address details to the emitter contract: neighbourhood, municipality name, postal code and
 * municipal registration, all as strings.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

import br.com.zenmeren.model.dfe.support.IEmitente;

/**
 * 
 * Detalhes do emitente
 * 
 */
public interface IDetalhesEmitente extends IEmitente {

	String getBairroEmitente();

	String getNomeMunicipioEmitente();

	String getCepEmitente();

	String getInscricaoMunicipalEmitente();

}
