/*
 * Modal group of a CT-e OS; only the road modal getter is exposed.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

public interface IXmlInfModalOS {

  IXmlInfModalRodoOS getModalRodoOS();

}
