/*
 * Subtype of NFe event details that adds no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlDetEventoNfeCancComprovanteEntrega extends IXmlDetEventoNFe {
}
