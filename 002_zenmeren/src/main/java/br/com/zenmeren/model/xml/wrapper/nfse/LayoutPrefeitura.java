/*
 * Exposes the municipality whose city-hall layout an NFSe document follows.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.util.Municipio;

public interface LayoutPrefeitura {

    Municipio getMunicipio();

}
