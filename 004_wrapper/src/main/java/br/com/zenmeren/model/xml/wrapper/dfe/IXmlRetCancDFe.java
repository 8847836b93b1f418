package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Date;

@Deprecated
public interface IXmlRetCancDFe extends IXmlRetorno {

    /**
      * Identificador TAG a ser assinada, precedida do literal ID
      * Chave de acesso da NF-e precedida do literal ID
      */
    String getId();

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    // Chave de acesso da NF-e
    ChaveAcesso getChaveAcessoType();

    // Data e Hora de processamento
    Date getDataProcessamento();

    // Timezone em que a requisição foi processada
    String getTimeZoneDataProcessamento();

    // Número do Protocolo de Status
    String getNumeroProtocolo();

}
