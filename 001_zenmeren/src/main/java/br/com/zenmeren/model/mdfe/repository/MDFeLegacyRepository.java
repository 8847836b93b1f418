/*
 * Looks up a single MDFe by document, ambient type, series and number through a named query run by
 * the DAO service inherited from DFeLegacyRepository.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.DFeLegacyRepository;
import br.com.zenmeren.model.entidades.mdfe.MDFe;

import java.util.Map;

import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class MDFeLegacyRepository extends DFeLegacyRepository<MDFe> {

	@Override
	public MDFe findByCnpjAmbienteModeloSerieNumero(String documento, Integer tipoAmbiente, Number serie, Long numero) {
		Map<String, Object> params = MapBuilder.umapStr().put("documento", documento).put("tipoAmbiente", tipoAmbiente).put("serie", serie).put("numero", numero).build();
		// Runs the named query with the four bound parameters; only the first result is read, so
		// any further matching rows are ignored.
		ValueList<MDFe> result = getDaoService().executarNamedQuery("findMDFeByCnpjAmbienteModeloSerieNumero", params);
		if(result.hasNext()) {
			return result.next();
		}
		// Returns null rather than throwing when the query yields no row.
		return null;
	}
}
