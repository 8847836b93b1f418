/*
 * Service group: a description String and the cargo quantity group.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfServicoOS {

  String getDescServ();

  IXmlInfQtdCargaOS getInfQ();

}
