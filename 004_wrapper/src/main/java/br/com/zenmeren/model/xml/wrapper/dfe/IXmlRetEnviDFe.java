package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlRetEnviDFe extends IXmlRetorno {

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    // Data e Hora de processamento
    Date getDataProcessamento();

    /**
      * Número do Recibo do Lote Recebido
      */
    String getNumeroRecibo();

    // Tempo Médio de Resposta do Serviço
    Integer getTempoMedioResposta();

}
