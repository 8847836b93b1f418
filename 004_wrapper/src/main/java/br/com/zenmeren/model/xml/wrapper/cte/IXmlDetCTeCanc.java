/*
 * Cancellation event detail that exposes a protocol number and a justification text.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

public interface IXmlDetCTeCanc extends IXmlDetEventoCTe {

	String getProtocolo();

	String getJustificativa();

}
