/*
 * Cargo quantity group; the quantity is kept as a String, not a number.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfQtdCargaOS {

  String getQCarga();

}
