/*
 * The same field-and-text pair, used for the fiscal observations in IXmlInfAdic.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

public interface IXmlObsFisco {
    String getXCampo();
    void setXCampo(String xCampo);
    String getXTexto();
    void setXTexto(String xTexto);
}
