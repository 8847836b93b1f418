/*
 * Finds one NFCe by issuer document, environment type, series and number. It runs a named query
 * through the DAO service inherited from DFeLegacyRepository.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.DFeLegacyRepository;
import br.com.zenmeren.model.entidades.nfce.NFCe;

import java.util.Map;

import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class NFCeLegacyRepository extends DFeLegacyRepository<NFCe> {
	
	@Override
	public NFCe findByCnpjAmbienteModeloSerieNumero(final String documento, final Integer tipoAmbiente, final Number serie, final Long numero) {
		
		// The map keys must match the parameter names declared by the named query.
		Map<String, Object> params = MapBuilder.umapStr()
				.put("documento", documento)
				.put("tipoAmbiente", tipoAmbiente)
				.put("serie", serie)
				.put("numero", numero)
				.build();
		
		ValueList<NFCe> result = getDaoService().executarNamedQuery("findNFCeByCnpjAmbienteModeloSerieNumero", params);
		// Only the first result is returned and any further matches are ignored. When nothing
		// matches, the method returns null instead of throwing.
		if (result.hasNext()) {
			return result.next();
		} else {
			return null;
		}
	}
}
