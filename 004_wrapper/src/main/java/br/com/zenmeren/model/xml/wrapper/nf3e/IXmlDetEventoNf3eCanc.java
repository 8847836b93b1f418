/*
 * Cancellation event detail of a NF3e, exposing the protocol number and justification text
 * read-only.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

public interface IXmlDetEventoNf3eCanc
        extends IXmlDetEventoNf3e {

    String getProtocolo();

    String getJustificativa();

}
