package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlRetConsStatServDFe extends IXmlRetorno {

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    // Data e Hora de processamento
    Date getDataProcessamento();

    // Tempo médio de resposta do serviço
    Integer getTempoMedioResposta();

    // Data e Hora prevista para retorno do serviço
    Date getDataPrevistaRetornoServico();

    // Observação
    String getObservacao();

}
