/*
 * Signable query document, through IXmlAssinavel, that also gives a numeric municipal registration
 * and a state value.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.UF;

public interface IXmlConsPrefeituraSaoPaulo extends IXmlAssinavel {
    Long inscricaoMunicipal();

    UF getUfType();
}
