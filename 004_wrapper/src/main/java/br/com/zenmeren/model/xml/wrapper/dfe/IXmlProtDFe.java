package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;

import java.util.Date;

public interface IXmlProtDFe extends IXmlDocumento {

    /**
      * Informações do registro de recebimento
      * TAG com atributo: versao e Identificador da TAG a ser assinada com a sintaxe, onde:
      * UUUU - Unidade da Federação (código do IBGE)
      * AA - Ano
      * MM - Mês
      * DDDDDDDDDDDDDD - CNPJ
      * MD - modelo do documento fiscal
      * SSS - Série do documento fiscal
      * NNNNNNNNN - Número do documento fiscal
      * CCCCCCCCC - Código Numérico que compõe a Chave de Acesso
      * MM - dígitos da chave de acesso
      */
    String getId();

    // Código do Status da mensagem enviada.
    Integer getCstat();
    default void setCstat(final String cstat) {
        throw new UnsupportedOperationException();
    }

    // Descrição do Status da mensagem enviada.
    String getXMotivo();
    default void setXMotivo(final String xMotivo) {
        throw new UnsupportedOperationException();
    }

    // Código do Status da mensagem enviada.
    default Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
    }

    // Versão do Aplicativo que recebeu o Lote
    String getVersaoAplicativoSefaz();

    // Identificação do Ambiente
    TIPO_AMBIENTE getAmbienteType();

    default TIPO_AMBIENTE getTipoAmbienteType() {
        return getAmbienteType();
    }

    // Chave de Acesso da NF-e
    IChaveAcesso getChaveAcessoType();

    // Data e Hora de processamento
    Date getDataProcessamento();

    // Timezone em que a requisição foi processada
    String getTimezoneDataProcessamento();

    // Número do Protocolo de Status
    String getNumeroProtocolo();

    String getDigestValue();

}
