/*
 * Looks up one NFe by tax ID, environment, series and number through a named query that the
 * inherited DAO service executes.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.DFeLegacyRepository;
import br.com.zenmeren.model.entidades.nfe.NFe;

import java.util.Map;

import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class NFeLegacyRepository extends DFeLegacyRepository<NFe> {

	@Override
	public NFe findByCnpjAmbienteModeloSerieNumero(String documento, Integer tipoAmbiente, Number serie, Long numero){
		// These keys must match the parameter names declared by the named query
		// findNFeByCnpjAmbienteModeloSerieNumero.
		Map<String,Object> mParam = MapBuilder.umapStr()
		.put("documento",documento)
		.put("tipoAmbiente",tipoAmbiente)
		.put("serie",serie)
		.put("numero",numero)
		.build();
		ValueList<NFe> s = getDaoService().executarNamedQuery("findNFeByCnpjAmbienteModeloSerieNumero", mParam);
		// Only the first result is used; when there is none, the method returns null.
		if(s.hasNext()){
			return s.next();
		}
		return null;
	}
}
