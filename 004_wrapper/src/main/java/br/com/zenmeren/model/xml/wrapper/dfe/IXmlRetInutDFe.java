package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;

import java.util.Date;

public interface IXmlRetInutDFe extends IXmlRetorno {

    /**
      * Identificador TAG a ser assinada, precedida do literal ID
      * Identificador da TAG a ser assinada, precedida do literal ID, com a seguinte estrutura:
      * UF (cUF),
      * Ano (2 posições),
      * CNPJ (14 posições),
      * modelo,
      * série,
      * número inicial,
      * número final
      */
    String getId();

    // Data e Hora de processamento
    Date getDataProcessamento();

    // Número do Protocolo de Status
    String getNumeroProtocolo();
    default void setNumeroProtocolo(final String numeroProtocolo) {
        throw new UnsupportedOperationException();
    }

}
