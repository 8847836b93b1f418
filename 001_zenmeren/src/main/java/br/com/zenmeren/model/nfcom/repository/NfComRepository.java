/*
 * Overrides two paged queries that NfCom inherits from DFeRepository. Both select documents whose
 * autorizados include a given document, within one environment and an inclusive emission-date
 * range. They differ only in their last condition: one tests statusDFe and the other tests
 * statusArquivo.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.DFeRepository;
import br.com.zenmeren.model.entidades.nfcom.NfCom;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NfComRepository extends DFeRepository<NfCom> {
	
	/**
	 * The WHERE test on autorizado.documentoAutorizado drops documents with no autorizado, so this
	 * left join behaves as an inner join. Only statusDFe values 1, 2 and 3 qualify.
	 */
	@Override
	@Query(	" select dfe from NfCom dfe "
		  + " left join dfe.autorizados autorizado "
	  	  + " where autorizado.documentoAutorizado = :documento "
	  	  + " and dfe.tipoAmbiente = :tipoAmbiente "
	  	  + " and dfe.dataEmissao between :dataInicial and :dataFinal "
	  	  + " and dfe.statusDFe in ( 1, 2, 3 ) " )	
	Page<NfCom> findDocumentosRecebidos(	@Param("documento") final String documento,
							    			@Param("tipoAmbiente") final Integer tipoAmbiente,
							    			@Param("dataInicial") final Date dataInicial,
							    			@Param("dataFinal") final Date dataFinal,
							    			final Pageable pageable );
	
	/**
	 * Keeps only documents whose statusArquivo equals 30. The Pageable supplies page number, size
	 * and any sort, and the returned Page also carries the total match count.
	 */
	@Override
	@Query(	" select dfe from NfCom dfe "
		  + " left join dfe.autorizados autorizado "
	  	  + " where autorizado.documentoAutorizado = :documento "
	  	  + " and dfe.tipoAmbiente = :tipoAmbiente "
	  	  + " and dfe.dataEmissao between :dataInicial and :dataFinal "
	  	  + " and dfe.statusArquivo = 30 " )	
	Page<NfCom> findDocumentosNaoRecebidos(	@Param("documento") final String documento,
								    		@Param("tipoAmbiente") final Integer tipoAmbiente,
								    		@Param("dataInicial") final Date dataInicial,
								    		@Param("dataFinal") final Date dataFinal,
								    		final Pageable pageable );

}
