package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UCpfCnpj;

import java.util.List;

public interface IDetalhesDestinatario extends IDestinatario {

    /**
     * Logradouro destinatario
     * @return
     */
    String getLogradouroDestinatario();

    /**
     * Numero logradouro
     * @return
     */
    String getNumeroDestinatario();

    /**
     * Complemento do endereco

     * @return
     */
    String getComplementoDestinatario();

    /**
     * Bairro/localidade

     * @return
     */
    String getBairroDestinatario();

    /**
     * Codigo municipio ibge

     * @return
     */
    Integer getCodigoMunicipioDestinatario();

    /**
     * Nome municipio

     * @return
     */
    String getNomeMunicipioDestinatario();

    /**
     * CEP

     * @return
     */
    String getCepDestinatario();

    /**
     * Codigo pais

     * @return
     */
    String getCodigoPaisDestinatario();

    /**
     * Nome pais

     * @return
     */
    String getNomePaisDestinatario();

    /**
     * Telefone destinatario da nota

     * @return
     */
    String getTelefoneDestinatario();

    /**
     * Homologar

     * @return
     */
    Integer getIndicadorInscricaoEstadualDestinatario();

    /**
     * Inscricao estadual destinatario

     * @return
     */
    String getInscricaoEstadualDestinatario();

    /**
     * Inscricao estadual SUFRAMA do destinatario
     * Informado somente para Zona Franca de Manaus/AM

     * @return
     */
    String getInscricaoSuframaDestinatario();

    /**
     * Inscricao municipal do destinatario

     * @return
     */
    default String getInscricaoMunicipalDestinatario(){
        return null;
    }

    List<UCpfCnpj> getCnpjDestinatariosEmail();
}
