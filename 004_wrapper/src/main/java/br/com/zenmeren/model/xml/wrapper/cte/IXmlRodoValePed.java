/*
 * Read-only access to a ValePed group: two CNPJs, a purchase number and a Double value.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

public interface IXmlRodoValePed {

  String getCNPJForn();

  String getNCompra();

  String getCNPJPg();

  Double getValorValePed();

}
