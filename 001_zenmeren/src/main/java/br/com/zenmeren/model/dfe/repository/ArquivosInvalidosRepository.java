/*
 * Repository for ArquivoInvalido with one derived count: Spring Data counts the rows whose cnpj is
 * in the given list and whose dataOcorrencia is at or after data.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.ArquivoInvalido;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Date;
import java.util.List;

public interface ArquivosInvalidosRepository extends CustomRepository<ArquivoInvalido> {

    Long countByCnpjInAndDataOcorrenciaGreaterThanEqual(final List<String> cnpj, final Date data);

}
