/*
 * Return document with status code, reason, application version and environment. Its setters throw
 * UnsupportedOperationException unless they are overridden, so an implementation without them
 * rejects writes.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;

public interface IXmlRetorno extends IXmlSchema {

    Integer getCstat();
    default void setCstat(String cstat) {
        throw new UnsupportedOperationException();
    }

    String getXMotivo();
    default void setXMotivo(String xMotivo) {
        throw new UnsupportedOperationException();
    }
    /**
     * Builds a Mensagem from the status, the reason and the model of getVersaoType(); a null
     * version type throws a NullPointerException.
     */
    default Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
    }
    String getVersaoAplicativoSefaz();
    TIPO_AMBIENTE getTipoAmbienteType();
}
