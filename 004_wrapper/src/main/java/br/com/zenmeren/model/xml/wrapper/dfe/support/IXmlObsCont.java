/*
 * Mutable pair of field name and text for a taxpayer observation.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

public interface IXmlObsCont {
    String getXCampo();
    void setXCampo(String xCampo);
    String getXTexto();
    void setXTexto(String xTexto);
}
