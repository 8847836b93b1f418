/*
 * Marks event detail wrappers that belong to the NF3e and adds nothing to IXmlDetEvento.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

public interface IXmlDetEventoNf3e
        extends IXmlDetEvento {
}
