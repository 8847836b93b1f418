/*
 * Service-confirmation event details, carrying only a read-write protocol number.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlDetEventoMdfeConfirmacaoServico extends IXmlDetEventoMDFe {

    String getNumeroProtocolo();

    void setNumeroProtocolo(String numeroProtocolo);
}
