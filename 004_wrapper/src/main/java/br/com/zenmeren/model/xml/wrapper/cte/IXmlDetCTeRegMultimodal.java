/*
 * Multimodal-registration event detail that exposes a registration text and a document number.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

public interface IXmlDetCTeRegMultimodal extends IXmlDetEventoCTe {

	String getRegistro();

	String getNumeroDocumento();
}
