/*
 * Cancellation event details: protocol and justification, plus a constant description string.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlDetEventoMDFeCanc extends IXmlDetEventoMDFe {

    String DESCRICAO_EVENTO = "Cancelamento";

    String getProtocolo();

    String getJustificativa();
}
