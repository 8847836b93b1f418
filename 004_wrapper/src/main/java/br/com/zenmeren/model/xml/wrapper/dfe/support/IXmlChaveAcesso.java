/*
 * Exposes an access key; setChaveAcesso does nothing unless an implementation overrides it.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.dfeholder.util.IChaveAcesso;

public interface IXmlChaveAcesso {
    default void setChaveAcesso(String chaveAcesso) {}
    IChaveAcesso getChaveAcessoType();
}
