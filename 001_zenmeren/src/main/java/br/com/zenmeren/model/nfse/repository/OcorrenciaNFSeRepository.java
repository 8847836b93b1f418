/*
 * Extends the shared ocorrência repository for OcorrenciaNFSe with one list lookup by chave de
 * acesso, ambiente and tipo.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.nfse.OcorrenciaNFSe;

import java.util.List;

public interface OcorrenciaNFSeRepository extends OcorrenciaDFeRepository<OcorrenciaNFSe>{

    List<OcorrenciaNFSe> findAllByChaveAcessoAndTipoAmbienteAndTipo(String chaveAcesso, Integer tipoAmbiente, Integer tipo);
}
