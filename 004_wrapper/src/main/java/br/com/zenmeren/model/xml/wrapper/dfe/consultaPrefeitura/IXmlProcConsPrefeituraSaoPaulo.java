/*
 * Joins a query and its return document with a municipality code, so a caller can read both
 * request and response from one XML document.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;

public interface IXmlProcConsPrefeituraSaoPaulo extends IXmlDocumento {
    String RETORNO_CONSULTA = "RetornoConsulta";

    IXmlConsPrefeituraSaoPaulo getConsPrefeituraSaoPaulo();

    IXmlRetConsPrefeituraSaoPaulo getRetConsPrefeituraSaoPaulo();

    Integer getCodMunicipio();
}
