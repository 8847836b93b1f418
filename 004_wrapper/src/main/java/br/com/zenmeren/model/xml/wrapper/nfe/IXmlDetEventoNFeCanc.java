/*
 * Adds read-only protocol, justification and referenced access key strings to NFe event details.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlDetEventoNFeCanc extends IXmlDetEventoNFe {

    String getProtocolo();

    String getJustificativa();

    String getChaveAcessoRef();
}
