/*
 * Adds three JPQL list queries over NFCe to RegistraEntradaDFeRepository. Each filters by a party
 * document, an emission-date range inclusive at both ends, and the environment type. Two match the
 * issuer's document and one matches the recipient's. All return full entities in an unpaged List,
 * so a wide date range loads every match at once.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.RegistraEntradaDFeRepository;
import br.com.zenmeren.model.entidades.nfce.NFCe;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NFCeRepository extends RegistraEntradaDFeRepository<NFCe> {

    /**
     * Applies the same conditions as listarPorCnpjEmissorEData, matching documentoEmitente; only
     * the parameter names and their order differ. BETWEEN includes both dataInicio and dataFim.
     */
    @Query("SELECT nfce FROM NFCe nfce "
            + " WHERE nfce.tipoAmbiente = :tpAmb "
            + " AND nfce.dataEmissao BETWEEN :dataInicio AND :dataFim "
            + " AND nfce.documentoEmitente = :emitente")
    List<NFCe> listarPorIdFilialEData(@Param("emitente") String emitente,
    											  @Param("dataInicio") Date dataInicio,
    											  @Param("dataFim") Date dataFim,
    											  @Param("tpAmb") Integer tpAmb);

    /**
     * Matches documentoEmitente, dataEmissao from dataInicio to dataFim inclusive, and
     * tipoAmbiente. A null argument becomes an = NULL comparison, which matches no rows.
     */
    @Query("SELECT nfce FROM NFCe nfce "
    		+ " WHERE nfce.documentoEmitente = :documentoEmitente "
    		+ " AND nfce.dataEmissao BETWEEN :dataInicio AND :dataFim "
    		+ " AND nfce.tipoAmbiente = :tipoAmbiente")
    List<NFCe> listarPorCnpjEmissorEData(@Param("documentoEmitente") String documentoEmitente,
    							   		 @Param("dataInicio") Date dataInicio,
    							   		 @Param("dataFim") Date dataFim,
    							   		 @Param("tipoAmbiente") Integer tipoAmbiente);
    
    /**
     * Uses the same date and environment filter as the issuer queries, but keyed on
     * documentoDestinatario.
     */
    @Query("SELECT nfce FROM NFCe nfce "
    		+ " WHERE nfce.documentoDestinatario = :documentoDestinatario "
    		+ " AND nfce.dataEmissao BETWEEN :dataInicio AND :dataFim "
    		+ " AND nfce.tipoAmbiente = :tipoAmbiente")
    List<NFCe> listarPorCnpjDestinatarioEData(@Param("documentoDestinatario") String documentoDestinatario,
   								   		 @Param("dataInicio") Date dataInicio,
   								   		 @Param("dataFim") Date dataFim,
   								   		 @Param("tipoAmbiente") Integer tipoAmbiente);
}
