/*
 * Five read-only String values, reached through IXmlProdutoCombNfe.getEncerrante.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoCombEncerranteNfe {

    String getNBico();

    String getNBomba();

    String getNTanque();

    String getVEncIni();

    String getVEncFin();
}
