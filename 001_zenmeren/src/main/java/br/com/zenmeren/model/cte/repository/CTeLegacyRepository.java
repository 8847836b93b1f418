/*
 * Overrides the generic DFe legacy lookup for CTe by running a named query through the inherited
 * DAO service.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.DFeLegacyRepository;
import br.com.zenmeren.model.entidades.cte.CTe;

import java.util.Map;

import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class CTeLegacyRepository extends DFeLegacyRepository<CTe> {

	@Override
	public CTe findByCnpjAmbienteModeloSerieNumero(String documento, Integer tipoAmbiente, Number serie, Long numero) {
		Map<String, Object> params = MapBuilder
				.umapStr()
					.put("documento",	documento)
					.put("tipoAmbiente",tipoAmbiente)
					.put("serie",		serie)
					.put("numero",		numero)
				.build()
			;
		// Only the first row the named query yields is returned. Further matches are ignored, and
		// an empty result returns null.
		ValueList<CTe> result = getDaoService().executarNamedQuery("findCTeByCnpjAmbienteModeloSerieNumero", params);
		if(result.hasNext()) {
			return result.next();
		}
		return null;
	}

}
