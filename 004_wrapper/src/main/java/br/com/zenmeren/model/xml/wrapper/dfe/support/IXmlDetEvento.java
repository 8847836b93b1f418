/*
 * Event detail document that gives an event description as well as versioned XML text.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.model.dfe.support.IVersionavel;

public interface IXmlDetEvento extends IXmlDocumento,IVersionavel {
    String getDescricaoEvento();
}
