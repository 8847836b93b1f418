package br.com.zenmeren.model.dfe.support;

public interface IDetalhesEmitente extends IEmitente {

    /**
     * Logradouro do emitente

     * @return
     */
    String getLogradouroEmitente();

    /**
     * Numero endereco emitente

     * @return
     */
    String getNumeroEmitente();

    /**
     * Complemento do endereco do emitente

     * @return
     */
    String getComplementoEmitente();

    /**
     * Bairro/localidade do emitente

     * @return
     */
    String getBairroEmitente();

    /**
     * Codigo municipio ibge

     * @return
     */
    Integer getCodigoMunicipioEmitente();

    /**
     * Nome municipio emitente

     * @return
     */
    String getNomeMunicipioEmitente();

    /**
     * CEP

     * @return
     */
    String getCepEmitente();

    default Integer getCodigoPaisEmitente(){
        return null;
    }

    default String getNomePaisEmitente(){
        return null;
    }

    /**
     * Telefone do emitente

     * @return
     */
    String getTelefoneEmitente();

    /**
     * Inscricao estadual substituto tributario
     * Informar a inscricao estadual do emitente do documento como contribuinte substituto tributario
     *
     * @return
     */
    default String getInscricaoEstadualSTEmitente(){
        return null;
    }

    default String getInscricaoMunicipalEmitente() {
        return null;
    }

    default String getCnaeEmitente() {
        return null;
    }
}
